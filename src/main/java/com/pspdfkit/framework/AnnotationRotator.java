/*
 * Drives interactive rotation of one selected annotation inside a selection layout and places the
 * layout's handles around it. setSelectedViews and updateSelectionRect keep selectionRect as the
 * view-space size of the annotation's unrotated content. rotateAnnotation turns touch movement
 * around the layout's center into an angle and previews it by rotating the annotation view.
 * applyRotation then writes that angle to the annotation and clears the gesture state.
 * updateScaleHandles and drawBoundingBox both build on getCornerPoints. The rotation fields hold
 * radians, and a NaN currentRotation means no rotation is pending.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.QuadAnnotation;
import com.pspdfkit.annotations.RotatableAnnotation;
import com.pspdfkit.utils.Size;

import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

public final class AnnotationRotator {
    /**
     * Padding in pixels between the content edges and the corner and edge handles; the rotation
     * handle sits six times this far beyond the top edge.
     */
    private int handleOffset;
    private final AnnotationSelectionLayout selectionLayout;

    /**
     * Starts as the shared Kotlin empty list; rotation features apply only when it holds exactly
     * one view.
     */
    private List<? extends AnnotationViewComponent<Annotation>> selectedViews = EmptyList.INSTANCE;
    private final Rect viewRectScratch = new Rect();
    /**
     * Gesture state in radians: initialRotation is the stored rotation at touch down,
     * touchStartAngle is the angle of that first touch around the layout center, and
     * currentRotation is the angle to commit. All three return to NaN after applyRotation.
     */
    private double currentRotation = Double.NaN;
    private double initialRotation = Double.NaN;
    private double touchStartAngle = Double.NaN;
    /**
     * Only width and height matter, since computeViewRect always returns a rect at the origin.
     */
    private RectF selectionRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    private final Rect layoutBounds = new Rect();
    private final RectF contentSizeBuffer = new RectF();
    private final RectF contentSizeScratch = new RectF();

    public AnnotationRotator(AnnotationSelectionLayout annotationSelectionLayout) {
        this.selectionLayout = annotationSelectionLayout;
    }

    /**
     * Scales the unrotated content size so that its rotated bounding size, for stored rotation
     * plus page rotation, fits inside the view's rect from the selection layout while keeping the
     * aspect ratio. Example: a 200x200 view rect and a 100x50 rotated size give factors 2 and 4,
     * so 2 is applied and 100x50 content becomes a 200x100 rect. The rect from getContentRect is
     * resized in place and returned, so callers copy it, as selectionRect.set does.
     */
    private final RectF computeViewRect(AnnotationViewComponent<?> annotationViewComponent) {
        Annotation annotation = annotationViewComponent.getAnnotation();
        if (annotation != null) {
            RectF contentRect = getContentRect(annotation);
            // sort makes width and height non-negative before they are divided and scaled.
            contentRect.sort();
            AnnotationSelectionLayout annotationSelectionLayout = this.selectionLayout;
            Rect rectForView = annotationSelectionLayout.getRectForView(annotationViewComponent.asView(), this.viewRectScratch);
            rectForView.sort();
            Size size = new Size(contentRect.width(), contentRect.height());
            AnnotationInternal internal = annotation.getInternal();
            Size rotatedBoundingSize = FrameworkUtils.rotatedBoundingSize(size, (float) internal.getRotation() + getPageRotation(annotation));
            float min = Math.min(rectForView.width() / rotatedBoundingSize.width, rectForView.height() / rotatedBoundingSize.height);
            contentRect.set(0.0f, 0.0f, contentRect.width() * min, contentRect.height() * min);
            return contentRect;
        }
        throw new IllegalArgumentException("annotationView isn't bound to an annotation.");
    }

    /**
     * Extra distance of the rotation handle beyond the content's top edge: six handle offsets
     * while rotation is possible, otherwise 0, which puts it on the edge. Example: an offset of 10
     * gives 60.
     */
    private final int getHandleDistance() {
        if (isRotatable()) {
            return (int) (this.handleOffset * 6.0f);
        }
        return 0;
    }

    public final void setHandleOffset(int handleOffset) {
        this.handleOffset = handleOffset;
    }

    /**
     * A view not bound to an annotation yields null, which fails both instanceof checks, so it is
     * not rotatable.
     */
    public final boolean isRotatable() {
        if (this.selectedViews.size() == 1) {
            Annotation annotation = this.selectedViews.get(0).getAnnotation();
            if ((annotation instanceof RotatableAnnotation) || (annotation instanceof QuadAnnotation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a single selection selectionRect is refreshed, and computeViewRect throws if that view
     * has no annotation. With zero or several views selectionRect keeps its old value.
     */
    public final void setSelectedViews(AnnotationViewComponent<Annotation>[] annotationViewComponents) {
        this.selectedViews = kotlin.collections.ArraysKt.toList(annotationViewComponents);
        if (annotationViewComponents.length == 1) {
            this.selectionRect.set(computeViewRect(annotationViewComponents[0]));
        }
    }

    // Corners of the selection rectangle, grown by the handle offset and rotated about the layout's center.
    private final List<PointF> getCornerPoints(AnnotationViewComponent<?> annotationViewComponent) {
        Annotation annotation = annotationViewComponent.getAnnotation();
        if (annotation != null) {
            int centerX = this.selectionLayout.getWidth() / 2;
            int centerY = this.selectionLayout.getHeight() / 2;
            // The live or stored annotation rotation plus the page rotation, both in radians, so
            // the box follows the page orientation.
            double currentRotation = getCurrentRotation(annotation) + Math.toRadians(getPageRotation(annotation));
            RectF selectionRect = this.selectionRect;
            // radius is the distance from the center to a corner of the selection rect grown by
            // handleOffset on every side, and cornerAngle is that corner's angle from the
            // horizontal. Example: a 100x50 rect with offset 10 gives half sizes 60 and 35, radius
            // about 69.5 and cornerAngle about 0.53 rad.
            double halfWidthSquared = Math.pow((selectionRect.width() / 2.0d) + this.handleOffset, 2.0d);
            double radius = Math.sqrt(Math.pow((selectionRect.height() / 2.0d) + this.handleOffset, 2.0d) + halfWidthSquared);
            double cornerAngle = Math.atan2((selectionRect.height() / 2.0d) + this.handleOffset, (selectionRect.width() / 2.0d) + this.handleOffset);
            // At rotation 0, firstAngle is -π + 0.53 and lands on (-60, -35), the top-left corner
            // with y growing downward, while secondAngle lands on (60, -35), the top-right corner.
            double firstAngle = (currentRotation - 3.141592653589793d) + cornerAngle;
            float firstX = (float) (Math.cos(firstAngle) * radius);
            float firstY = (float) (Math.sin(firstAngle) * radius);
            double secondAngle = currentRotation - cornerAngle;
            float secondX = (float) (Math.cos(secondAngle) * radius);
            float secondY = (float) (Math.sin(secondAngle) * radius);
            // The last two corners are reflections of the first two through the center, so the
            // list runs top-left, top-right, bottom-right, bottom-left. updateScaleHandles and
            // drawBoundingBox depend on this order.
            return kotlin.collections.ArraysKt.asList(new PointF[]{new PointF(centerX + firstX, centerY + firstY), new PointF(centerX + secondX, centerY + secondY),
                    new PointF(centerX - firstX, centerY - firstY), new PointF(centerX - secondX, centerY - secondY)});
        }
        throw new IllegalArgumentException("annotationView isn't bound to an annotation.");
    }

    /**
     * Handles one touch event of a rotation drag and does nothing unless isRotatable holds. The
     * angle of the touch around the center of the layout's bounds in its parent is measured. The
     * change in that angle since touch down is added to the stored rotation.
     */
    public final void rotateAnnotation(MotionEvent motionEvent) {
        if (motionEvent != null && isRotatable()) {
            this.layoutBounds.set(this.selectionLayout.getLeft(), this.selectionLayout.getTop(), this.selectionLayout.getRight(), this.selectionLayout.getBottom());
            Point point = new Point(this.layoutBounds.centerX(), this.layoutBounds.centerY());
            double atan2 = Math.atan2(motionEvent.getY() - point.y, motionEvent.getX() - point.x);
            AnnotationViewComponent<Annotation> annotationViewComponent = this.selectedViews.get(0);
            Annotation annotation = annotationViewComponent.getAnnotation();
            if (annotation != null) {
                // Action 0 is MotionEvent.ACTION_DOWN, which records the start values. Until a
                // down event arrives both stay NaN, so the result is NaN and applyRotation later
                // returns false.
                if (motionEvent.getAction() == 0) {
                    AnnotationInternal internal = annotation.getInternal();
                    this.initialRotation = Math.toRadians(internal.getRotation());
                    this.touchStartAngle = atan2;
                }
                double initialRotation = this.initialRotation;
                // Example: a stored 30 degrees (0.52 rad) and a finger moved from right of the
                // center (0) to below it (π/2) give about 2.09 rad, or 120 degrees. The angle is
                // not wrapped into any range.
                double rotation = (atan2 - this.touchStartAngle) + initialRotation;
                this.currentRotation = rotation;
                // With no content size stored yet, the current unrotated size from getContentRect
                // is saved on the annotation.
                if (annotation.getInternal().getContentSize(this.contentSizeBuffer) == null) {
                    annotation.getInternal().setContentSize(getContentRect(annotation), true);
                }
                View view = annotationViewComponent.asView();
                // The view shows only the change since touch down, not the total angle.
                view.setRotation((float) Math.toDegrees(rotation - this.initialRotation));
                // The layout update and redraw let the handles and box follow the drag;
                // selectionRect is then rebuilt from the view's new rect.
                this.selectionLayout.requestLayoutUpdate();
                this.selectionLayout.invalidate();
                this.selectionRect.set(computeViewRect(annotationViewComponent));
            }
        }
    }

    /**
     * Prefers the angle of the gesture in progress and otherwise falls back to the annotation's
     * stored rotation in radians.
     */
    private final double getCurrentRotation(Annotation annotation) {
        if (Double.isNaN(this.currentRotation)) {
            AnnotationInternal internal = annotation.getInternal();
            return Math.toRadians(internal.getRotation());
        }
        return this.currentRotation;
    }

    /**
     * Call after the view's rect changes so the handles and box use the new size; it is ignored
     * unless exactly one view is selected.
     */
    public final void updateSelectionRect() {
        if (this.selectedViews.size() == 1) {
            this.selectionRect.set(computeViewRect(this.selectedViews.get(0)));
        }
    }

    private final int getPageRotation(Annotation annotation) {
        AnnotationInternal internal = annotation.getInternal();
        return internal.getPageRotation();
    }

    /**
     * Returns false and changes nothing when no angle is pending or the view has no annotation.
     * Otherwise the scale between the bounding box and the rotated content size is measured with
     * the old rotation, before setRotation, and passed to adjustBoundsForRotation.
     */
    public final boolean applyRotation(AnnotationViewComponent<Annotation> annotationViewComponent) {
        if (Double.isNaN(this.currentRotation)) {
            return false;
        }
        Annotation annotation = annotationViewComponent.getAnnotation();
        if (annotation == null) {
            return false;
        }
        RectF contentRect = getContentRect(annotation);
        contentRect.sort();
        RectF boundingBox = annotation.getBoundingBox();
        boundingBox.sort();
        int pageRotation = getPageRotation(annotation);
        Size size = new Size(contentRect.width(), contentRect.height());
        AnnotationInternal internal = annotation.getInternal();
        Size rotatedBoundingSize = FrameworkUtils.rotatedBoundingSize(size, (float) internal.getRotation() + pageRotation);
        float min = Math.min(boundingBox.width() / rotatedBoundingSize.width, boundingBox.height() / rotatedBoundingSize.height);
        AnnotationInternal internal2 = annotation.getInternal();
        // Radians become degrees truncated toward zero, so 0.5 rad, which is 28.65 degrees, is
        // stored as 28.
        internal2.setRotation((int) Math.toDegrees(this.currentRotation));
        annotation.getInternal().adjustBoundsForRotation(min);
        // A RefreshingAnnotationView keeps its preview rotation and gets a render listener plus a
        // bounding-box refresh flag; any other view has its preview rotation cleared at once.
        if (annotationViewComponent instanceof RefreshingAnnotationView) {
            RefreshingAnnotationView refreshingAnnotationView = (RefreshingAnnotationView) annotationViewComponent;
            refreshingAnnotationView.setRefreshBoundingBoxAfterRendering(true);
            refreshingAnnotationView.setOnRenderedListener(new AnnotationRotator$applyRotation$1(refreshingAnnotationView, annotationViewComponent));
        } else {
            View view = annotationViewComponent.asView();
            view.setRotation(0.0f);
        }
        annotationViewComponent.onRemoved();
        // Clearing the angles ends the gesture, so a second call returns false and
        // getCurrentRotation falls back to the stored value.
        this.currentRotation = Double.NaN;
        this.initialRotation = Double.NaN;
        this.touchStartAngle = Double.NaN;
        return true;
    }

    /**
     * Drops the selection and empties selectionRect; the three rotation angles are left as they
     * are.
     */
    public final void reset() {
        this.selectedViews = EmptyList.INSTANCE;
        this.selectionRect.setEmpty();
    }

    /**
     * Writes handle positions into the points of the given map in the layout's own coordinates,
     * around half its measured size, and skips handles missing from the map. Rotation and edge
     * handles use the annotation rotation without the page rotation, while the corner handles come
     * from getCornerPoints.
     */
    public final void updateScaleHandles(Map<AnnotationSelectionLayout.ScaleHandle, ? extends Point> map) {
        if (!isRotatable()) {
            return;
        }
        int measuredWidth = this.selectionLayout.getMeasuredWidth() / 2;
        int measuredHeight = this.selectionLayout.getMeasuredHeight() / 2;
        AnnotationViewComponent<Annotation> annotationViewComponent = this.selectedViews.get(0);
        Annotation annotation = annotationViewComponent.getAnnotation();
        if (annotation != null) {
            double currentRotation = getCurrentRotation(annotation);
            int pageRotation = getPageRotation(annotation);
            RectF selectionRect = this.selectionRect;
            float height;
            float width;
            // When needsFlippedContentSize is set, the width and height of selectionRect are
            // swapped before the edge and rotation handles are placed.
            if (annotation.getInternal().needsFlippedContentSize()) {
                height = selectionRect.width();
                width = selectionRect.height();
            } else {
                height = selectionRect.height();
                width = selectionRect.width();
            }
            double centerX = measuredWidth;
            // rotation minus π/2 is the annotation's upward direction with y growing downward,
            // since at rotation 0 its cosine is 0 and its sine is -1. Example: height 50 and
            // offset 10 put the rotation handle 60 + 25 = 85 pixels above the center.
            double verticalAngle = currentRotation - 1.5707963267948966d;
            double cos = Math.cos(verticalAngle);
            float handleDistance = getHandleDistance();
            float halfHeight = height / 2;
            double rotationX = cos * (handleDistance + halfHeight) + centerX;
            double centerY = measuredHeight;
            double rotationY = Math.sin(verticalAngle) * (getHandleDistance() + halfHeight) + centerY;
            Point rotationHandle = map.get(AnnotationSelectionLayout.ScaleHandle.ROTATION);
            if (rotationHandle != null) {
                rotationHandle.set((int) rotationX, (int) rotationY);
            }
            List<PointF> cornerPoints = getCornerPoints(annotationViewComponent);
            // Quad annotations get the rotated corners themselves, taken in the top-left,
            // top-right, bottom-right, bottom-left order of getCornerPoints. Other annotations get
            // the corners of the axis-aligned box around them.
            if (annotation instanceof QuadAnnotation) {
                Point topLeft = map.get(AnnotationSelectionLayout.ScaleHandle.TOP_LEFT);
                if (topLeft != null) {
                    topLeft.set((int) cornerPoints.get(0).x, (int) cornerPoints.get(0).y);
                }
                Point topRight = map.get(AnnotationSelectionLayout.ScaleHandle.TOP_RIGHT);
                if (topRight != null) {
                    topRight.set((int) cornerPoints.get(1).x, (int) cornerPoints.get(1).y);
                }
                Point bottomLeft = map.get(AnnotationSelectionLayout.ScaleHandle.BOTTOM_LEFT);
                if (bottomLeft != null) {
                    bottomLeft.set((int) cornerPoints.get(3).x, (int) cornerPoints.get(3).y);
                }
                Point bottomRight = map.get(AnnotationSelectionLayout.ScaleHandle.BOTTOM_RIGHT);
                if (bottomRight != null) {
                    bottomRight.set((int) cornerPoints.get(2).x, (int) cornerPoints.get(2).y);
                }
            } else {
                // The minimum and maximum over the four corners give that box; at rotation 0 they
                // equal the corners.
                float minX = cornerPoints.get(0).x;
                float minY = cornerPoints.get(0).y;
                float maxX = cornerPoints.get(0).x;
                float maxY = cornerPoints.get(0).y;
                for (PointF pointF : cornerPoints) {
                    minX = Math.min(pointF.x, minX);
                    minY = Math.min(pointF.y, minY);
                    maxX = Math.max(pointF.x, maxX);
                    maxY = Math.max(pointF.y, maxY);
                }
                Point topLeft = map.get(AnnotationSelectionLayout.ScaleHandle.TOP_LEFT);
                if (topLeft != null) {
                    topLeft.set((int) minX, (int) minY);
                }
                Point topRight = map.get(AnnotationSelectionLayout.ScaleHandle.TOP_RIGHT);
                if (topRight != null) {
                    topRight.set((int) maxX, (int) minY);
                }
                Point bottomLeft = map.get(AnnotationSelectionLayout.ScaleHandle.BOTTOM_LEFT);
                if (bottomLeft != null) {
                    bottomLeft.set((int) minX, (int) maxY);
                }
                Point bottomRight = map.get(AnnotationSelectionLayout.ScaleHandle.BOTTOM_RIGHT);
                if (bottomRight != null) {
                    bottomRight.set((int) maxX, (int) maxY);
                }
            }
            // Edge handles sit handleOffset beyond the middle of each edge along the rotated axes:
            // top and bottom along the upward direction, left and right along the rotation angle
            // itself.
            double verticalOffsetX = Math.cos(verticalAngle) * (this.handleOffset + halfHeight);
            double verticalOffsetY = Math.sin(verticalAngle) * (this.handleOffset + halfHeight);
            Point topCenterHandle = map.get(AnnotationSelectionLayout.ScaleHandle.TOP_CENTER);
            if (topCenterHandle != null) {
                topCenterHandle.set((int) (centerX + verticalOffsetX), (int) (centerY + verticalOffsetY));
            }
            Point bottomCenterHandle = map.get(AnnotationSelectionLayout.ScaleHandle.BOTTOM_CENTER);
            if (bottomCenterHandle != null) {
                bottomCenterHandle.set((int) (centerX - verticalOffsetX), (int) (centerY - verticalOffsetY));
            }
            float halfWidth = width / 2;
            double horizontalOffsetX = Math.cos(currentRotation) * (this.handleOffset + halfWidth);
            double horizontalOffsetY = Math.sin(currentRotation) * (this.handleOffset + halfWidth);
            Point centerLeftHandle = map.get(AnnotationSelectionLayout.ScaleHandle.CENTER_LEFT);
            if (centerLeftHandle != null) {
                centerLeftHandle.set((int) (centerX - horizontalOffsetX), (int) (centerY - horizontalOffsetY));
            }
            Point centerRightHandle = map.get(AnnotationSelectionLayout.ScaleHandle.CENTER_RIGHT);
            if (centerRightHandle != null) {
                centerRightHandle.set((int) (centerX + horizontalOffsetX), (int) (centerY + horizontalOffsetY));
            }
            // On pages rotated by 180 or 270 degrees the opposite edge handles trade places.
            if (pageRotation == 180 || pageRotation == 270) {
                // saved copies the old top-center before it is overwritten and is reused later for
                // center-left; a handle missing from the map reads as (0, 0).
                Point oldTopCenter = map.get(AnnotationSelectionLayout.ScaleHandle.TOP_CENTER);
                Point saved = new Point(oldTopCenter == null ? new Point() : oldTopCenter);
                Point bottomCenter = map.get(AnnotationSelectionLayout.ScaleHandle.BOTTOM_CENTER);
                Point topCenter = map.get(AnnotationSelectionLayout.ScaleHandle.TOP_CENTER);
                if (topCenter != null) {
                    topCenter.set(bottomCenter != null ? bottomCenter.x : 0, bottomCenter != null ? bottomCenter.y : 0);
                }
                Point newBottomCenter = map.get(AnnotationSelectionLayout.ScaleHandle.BOTTOM_CENTER);
                if (newBottomCenter != null) {
                    newBottomCenter.set(saved.x, saved.y);
                }
                Point centerLeft = map.get(AnnotationSelectionLayout.ScaleHandle.CENTER_LEFT);
                saved.set(centerLeft != null ? centerLeft.x : 0, centerLeft != null ? centerLeft.y : 0);
                Point centerRight = map.get(AnnotationSelectionLayout.ScaleHandle.CENTER_RIGHT);
                Point newCenterLeft = map.get(AnnotationSelectionLayout.ScaleHandle.CENTER_LEFT);
                if (newCenterLeft != null) {
                    newCenterLeft.set(centerRight != null ? centerRight.x : 0, centerRight != null ? centerRight.y : 0);
                }
                Point newCenterRight = map.get(AnnotationSelectionLayout.ScaleHandle.CENTER_RIGHT);
                if (newCenterRight != null) {
                    newCenterRight.set(saved.x, saved.y);
                }
            }
        }
    }

    /**
     * Draws four segments between successive corners, and the modulo wraps the last one back to
     * the first corner to close the box.
     */
    public final void drawBoundingBox(Canvas canvas, Paint paint) {
        if (!isRotatable()) {
            return;
        }
        List<PointF> cornerPoints = getCornerPoints(this.selectedViews.get(0));
        int size = cornerPoints.size();
        for (int i = 0; i < size; i++) {
            PointF start = cornerPoints.get(i % cornerPoints.size());
            PointF end = cornerPoints.get((i + 1) % cornerPoints.size());
            canvas.drawLine(start.x, start.y, end.x, end.y, paint);
        }
    }

    /**
     * Returns the stored content size when there is one. Otherwise it takes the sorted bounding
     * box and swaps width and height for a stored rotation of 90 or 270 degrees. Example: a 40x100
     * box at 90 degrees gives a 100x40 rect at the origin. Any other angle uses the box as it is.
     */
    private final RectF getContentRect(Annotation annotation) {
        RectF contentSize = annotation.getInternal().getContentSize(this.contentSizeScratch);
        if (contentSize != null) {
            return contentSize;
        }
        RectF boundingBox = annotation.getBoundingBox();
        boundingBox.sort();
        float width;
        float height;
        if (annotation.getInternal().getRotation() == 90 || annotation.getInternal().getRotation() == 270) {
            width = boundingBox.height();
            height = boundingBox.width();
        } else {
            width = boundingBox.width();
            height = boundingBox.height();
        }
        return new RectF(0.0f, 0.0f, width, height);
    }
}
