package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.framework.utilities.CanvasUtils;
import com.pspdfkit.framework.utilities.TransformationUtils;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.ArrayList;

/**
 * Draws a square or circle shape annotation. updateShape grows its bounds from a start point, and
 * the bounds stay sorted so left <= right and top <= bottom.
 */
public class ShapeAnnotationDrawer extends StrokeStyleItem {
    public enum ShapeType {
        SQUARE,
        CIRCLE
    }

    private final ShapeType shapeType;

    private final RectF bounds = new RectF();
    private final Path path = new Path();
    private final Path renderPath = new Path();
    private final Matrix scaleMatrix = new Matrix();
    private final RectF insetBounds = new RectF();

    // Starting point of the shape while it is being drawn, -1 while not set.
    private float startX = -1f;
    private float startY = -1f;
    private boolean boundsSet = false;

    private final Rect clipBounds = new Rect();

    public ShapeAnnotationDrawer(int drawColor, int fillColor, float alpha, float strokeWidth,
                                 @NonNull BorderStylePreset borderStylePreset, @NonNull ShapeType shapeType) {
        super(drawColor, fillColor, alpha, strokeWidth, borderStylePreset);

        this.shapeType = shapeType;
    }

    /**
     * Set the bounds of the drawer.
     *
     * @param left   Left.
     * @param top    Top.
     * @param right  Right.
     * @param bottom Bottom.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        bounds.set(left, top, right, bottom);
        // Normalize so that left <= right and top <= bottom.
        bounds.sort();
        // We have set custom bounds:
        boundsSet = true;
    }

    /**
     * Get the bounds of the drawer.
     *
     * @return Bounds.
     */
    @NonNull
    public RectF getBounds() {
        return bounds;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    /**
     * Set the bounds of the drawer.
     *
     * @param bounds The new bounds.
     */
    public void setBounds(@NonNull RectF bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void updateShape(@NonNull PointF point, @NonNull Matrix pageMatrix, float zoom) {
        // We don't have a starting position yet, set it now.
        if (startX == -1 || startY == -1) {
            startX = point.x;
            startY = point.y;
            return;
        }

        // Guess an appropriate minimum size for the shape; it does not make sense to draw a 1x1px or even a 1x2px rectangle.
        final float baseScaleFactor = TransformationUtils.mapSize(32, pageMatrix) / zoom;
        final float scalePadding = TransformationUtils.mapSize(getStrokeWidth(), pageMatrix) / zoom;

        // When the outline is cloudy, scalePadding must be further increased.
        final float scaleFactor = Math.max((isCloudy() ? scalePadding + 4.25f * cloudScale : scalePadding) * 2, baseScaleFactor);

        // Both axes must reach the minimum before the bounds follow the pointer. For example, with
        // scalePadding 4 and cloudScale 2, a cloudy outline needs (4 + 8.5) * 2 = 25. The larger
        // of that and baseScaleFactor wins. Both values are divided by zoom, so at zoom 2 they are
        // half as large.
        if (Math.abs(point.x - startX) >= scaleFactor && Math.abs(point.y - startY) >= scaleFactor) {
            // If both axis are already higher than the min size set the bounds according to the current point.
            bounds.set(startX, startY, point.x, point.y);
            bounds.sort();
            // We have set the resized bounds:
            boundsSet = true;
            return;
        } else if (boundsSet) {
            // We have custom bounds, there is nothing we have to do:
            return;
        }

        // Set the resized bounds in the direction the user is drawing at the minimum size.
        float xScale = point.x >= startX ? 1f : -1f;
        float yScale = point.y >= startY ? 1f : -1f;
        // xScale and yScale are the signs (+1 or -1) of the drag on each axis, so the minimum-size
        // box extends from the start point toward the pointer.
        bounds.set(startX, startY, startX + xScale * scaleFactor, startY + yScale * scaleFactor);
        bounds.sort();
        // We have set the resized bounds:
        boundsSet = true;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas, @NonNull Paint fillPaint, @Nullable Paint strokePaint, float zoom) {
        // Nothing is drawn until setBounds or updateShape has produced a box with positive width
        // and height.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        path.reset();
        insetBounds.set(bounds);
        // Insetting by half the stroke keeps a stroke centred on the path inside bounds. For
        // example, 100 wide with stroke 10 gives a 90 wide path.
        insetBounds.inset(strokeWidth / 2f, strokeWidth / 2f);

        // A stroke wider than the shape leaves a width of zero or less. Insetting by width - 1, a
        // negative amount, turns it into 2 - width around the same centre: 0 becomes 2 and -4
        // becomes 6.
        if (insetBounds.width() <= 0) {
            insetBounds.inset(insetBounds.width() - 1, 0);
        }
        if (insetBounds.height() <= 0) {
            insetBounds.inset(0, insetBounds.height() - 1);
        }
        insetBounds.sort();

        // Draw the path for the current shape.
        if (shapeType == ShapeType.CIRCLE) {
            if (isCloudy()) {
                CloudyBorderUtils.addCloudyEllipse(insetBounds, cloudScale, path);
            } else {
                com.pspdfkit.framework.PathUtils.addRoundRect(insetBounds, insetBounds.width() / 2, insetBounds.height() / 2, path);
            }
        } else if (shapeType == ShapeType.SQUARE) {
            if (isCloudy()) {
                // This is the same 4.25 * cloudScale padding that updateShape adds to the minimum
                // size for cloudy outlines.
                final float cloudInset = 4.25f * cloudScale;
                insetBounds.inset(cloudInset, cloudInset);
                ArrayList<PointF> corners = new ArrayList<>(4);
                corners.add(new PointF(insetBounds.left, insetBounds.top));
                corners.add(new PointF(insetBounds.right, insetBounds.top));
                corners.add(new PointF(insetBounds.right, insetBounds.bottom));
                corners.add(new PointF(insetBounds.left, insetBounds.bottom));
                CloudyBorderUtils.addCloudyPolygon(corners, cloudScale, path, true);
            } else {
                com.pspdfkit.framework.PathUtils.addRoundRect(insetBounds, 0, 0, path);
            }
        } else {
            // This is reached only if a new ShapeType value is added without a branch here.
            throw new IllegalStateException("Shape type is not implemented: " + shapeType);
        }

        // Saving before the optional saveLayer lets the single restoreToCount pop both.
        final int layerId = canvas.save();
        // If the alpha value of the annotation is lower than 1 we need to cull out
        // the part where the stroke of borders will be drawn.
        if (getAlpha() < 1f) {
            // The offscreen layer covers only the current clip when there is one. Otherwise it
            // covers the whole canvas.
            if (canvas.getClipBounds(clipBounds)) {
                CanvasUtils.saveLayer(canvas, clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom, null);
            } else {
                final int w = canvas.getWidth();
                final int h = canvas.getHeight();
                CanvasUtils.saveLayer(canvas, 0, 0, w, h, null);
            }
        }

        // path stays in unzoomed coordinates and is scaled into renderPath, so the shape is
        // rebuilt the same way at any zoom.
        if (zoom != 1f) {
            // Scale the path.
            scaleMatrix.setScale(zoom, zoom);
            CanvasUtils.transformPath(path, renderPath, scaleMatrix);
            if (strokePaint != null) {
                canvas.drawPath(renderPath, strokePaint);
            }
            drawShapePath(canvas, renderPath, fillPaint, strokePaint);
        } else {
            if (strokePaint != null) {
                canvas.drawPath(path, strokePaint);
            }
            drawShapePath(canvas, path, fillPaint, strokePaint);
        }

        canvas.restoreToCount(layerId);
    }

    private void drawShapePath(@NonNull Canvas canvas, @NonNull Path renderPath,
                               @NonNull Paint fillPaint, @Nullable Paint strokePaint) {
        if (!isFillEnabled()) {
            return;
        }

        // The stroke was already drawn. When the shape is translucent, clearing the fill area
        // first removes the stroke pixels under the fill, so the two don't blend twice. This only
        // stays inside the shape because onDraw opened a layer when alpha < 1. The fill paint's
        // xfermode is reset afterwards because the same paint is used for the normal fill.
        if (strokePaint != null && getAlpha() < 1.0f) {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(renderPath, fillPaint);
            fillPaint.setXfermode(null);
        }
        canvas.drawPath(renderPath, fillPaint);
    }
}
