/*
 * Creates free text annotations, plain or callout, where the user taps on a page. attachToView
 * binds the tool to a page view, registers it for creation-settings and deselection events, and
 * adds a document listener. While an annotation is pending, touches go first to the page editor
 * and then to a gesture detector. A confirmed single tap removes the pending annotation of every
 * free text tool and creates a new one at the tap. The new annotation is styled from the
 * controller, sized, zoomed to and added to the page asynchronously. finish, discard and cancel
 * each unregister the listeners.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.annotations.QuadAnnotation;
import com.pspdfkit.properties.CompleteProperties;
import com.pspdfkit.properties.ResizingProperties;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.framework.utilities.DimensionUtils;
import com.pspdfkit.framework.utilities.MatrixUtils;
import com.pspdfkit.framework.views.utils.GestureDetectorWrapper;
import com.pspdfkit.listeners.DocumentListenerAdapter;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.utils.FreeTextAnnotationUtils;
import com.pspdfkit.utils.Size;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class FreeTextCreationTool implements ToolHandler, AnnotationModeListenerRegistry.AnnotationCreationSettingsListener, AnnotationModeListenerRegistry.AnnotationDeselectedListener {
    /**
     * The annotation made by the last tap that is still pending. It is null before any tap and
     * after deselection or removal.
     */
    private QuadAnnotation annotation = null;
    final AnnotationContext controller;
    private PdfDocument document;
    private DocumentListenerAdapter documentListener;
    private final AnnotationTool annotationTool;
    private final AnnotationToolVariant toolVariant;
    private final GestureDetectorWrapper gestureDetector;
    /**
     * Null until attachToView runs, so the touch and creation paths need that call first.
     */
    PageListener pageView;
    /**
     * Raw screen position of the last down event. The tap check compares it with the tap position
     * to reject touches that moved beyond the tap slop.
     */
    private Point touchDownPoint;
    private final Context context;

    public FreeTextCreationTool(AnnotationContext annotationContext, AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant) {
        this.controller = annotationContext;
        this.toolVariant = annotationToolVariant;
        this.context = annotationContext.getContext();
        this.annotationTool = annotationTool;
        this.gestureDetector = new GestureDetectorWrapper(annotationContext.getContext(), new AnnotationGestureListener());
    }

    @Override
    public AnnotationType getAnnotationType() {
        // The callout tool reports the callout type, and every other tool reports the plain free
        // text type.
        return this.annotationTool == AnnotationTool.FREETEXT_CALLOUT ? AnnotationType.FREETEXT_CALLOUT_ANNOTATIONS : AnnotationType.FREETEXT_ANNOTATIONS;
    }

    @Override
    public boolean finish() {
        // finish unregisters the listeners and releases the tool from the controller. discard only
        // unregisters, and cancel unregisters and then removes the tool.
        removeListeners();
        this.controller.releaseTool(this);
        return false;
    }

    @Override
    public void onAnnotationCreationModeSettingsChange(AnnotationCreationController annotationCreationController) {
        // Copies the new color, text size, fill color and alpha onto the pending annotation and
        // refreshes the page editor so the change shows. It does nothing when no annotation is
        // pending.
        if (this.annotation != null) {
            this.annotation.setColor(annotationCreationController.getColor());
            this.annotation.setTextSize(annotationCreationController.getTextSize());
            QuadAnnotation quadAnnotation = this.annotation;
            quadAnnotation.setFillColor(annotationCreationController.getFillColor());
            this.annotation.setAlpha(annotationCreationController.getAlpha());
            this.pageView.getPageEditor().refresh();
        }
    }

    @Override
    public void onAnnotationDeselected(Annotation annotation, boolean z) {
        // Forgets the pending annotation only when the deselected one is the same object, so
        // deselecting another annotation leaves it pending.
        if (annotation == this.annotation) {
            this.annotation = null;
        }
    }

    public void removeAnnotation(boolean z) {
        // Deselects the pending annotation in the page editor, passing the flag through, then
        // forgets it. It does nothing when none is pending.
        if (this.annotation != null) {
            this.pageView.getPageEditor().setAnnotationSelected(false, z);
            this.annotation = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    private void removeListeners() {
        this.controller.getListenerRegistry().removeOnAnnotationCreationModeSettingsChangeListener(this);
        this.controller.getListenerRegistry().removeOnAnnotationDeselectedListener(this);
        // The document listener exists only after attachToView, so teardown before attaching skips
        // removing it.
        if (this.documentListener != null) {
            this.controller.getFragment().removeDocumentListener(this.documentListener);
        }
    }

    @Override
    public void onMatrixChanged(Matrix matrix) {
    }

    @Override
    public boolean discard() {
        removeListeners();
        return false;
    }

    @Override
    public AnnotationTool getTool() {
        return this.annotationTool;
    }

    @Override
    public AnnotationToolVariant getToolVariant() {
        return this.toolVariant;
    }

    @Override
    public void attachToView(AnnotationView annotationView) {
        this.pageView = annotationView.getParentView();
        this.document = this.pageView.getState().getDocument();
        this.controller.getListenerRegistry().addOnAnnotationCreationModeSettingsChangeListener(this);
        this.controller.getListenerRegistry().addOnAnnotationDeselectedListener(this);
        // addTool puts this tool in the controller's tool list, which a confirmed tap walks to
        // clear pending annotations of all free text tools.
        this.controller.addTool(this);
        this.documentListener = new DocumentListenerAdapter() {
            // Drops the pending annotation once its page is neither current nor visible.
            @Override
            public void onPageChanged(PdfDocument pdfDocument, int i) {
                if (i != FreeTextCreationTool.this.pageView.getState().getPageIndex() && !FreeTextCreationTool.this.pageView.getLocalVisibleRect(new Rect())) {
                    FreeTextCreationTool.this.removeAnnotation(false);
                }
            }
        };
        this.controller.getFragment().addDocumentListener(this.documentListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While an annotation is pending, the page editor sees the event first, so editing the new
        // box takes priority over new taps. Otherwise, or when the editor declines, the gesture
        // detector decides, and the event counts as handled if either consumed it.
        if ((this.annotation == null || !this.pageView.getPageEditor().onTouchEvent(motionEvent)) && !this.gestureDetector.onTouchEvent(motionEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean cancel() {
        discard();
        this.controller.removeTool(this);
        return false;
    }

    /**
     * Takes the tool as a parameter and does nothing until a document is bound. The two floats are
     * view coordinates of the tap, which are mapped into page coordinates.
     */
    static void createAnnotationAt(FreeTextCreationTool freeTextCreationTool, float f, float f2) {
        if (freeTextCreationTool.document != null) {
            Matrix pageMatrix = freeTextCreationTool.pageView.getPageMatrix(null);
            float computeAnnotationExtent = AppUtils.computeAnnotationExtent(freeTextCreationTool.controller.getThickness(), freeTextCreationTool.controller.getTextSize());
            // Default box size is 80dp on screen, mapped into page coordinates.
            float dpToPx = (float) DimensionUtils.dpToPx(freeTextCreationTool.pageView.getContext(), 80);
            // The box side is the larger of the extent needed for the current thickness and text
            // size, and 80dp times zoom mapped into page units. For example, 80dp is 160px at
            // density 2, and at zoom 1.5 that is 240px before mapping.
            float mapDistance = Math.max(computeAnnotationExtent, MatrixUtils.mapDistance(dpToPx * freeTextCreationTool.pageView.getState().getZoom(), pageMatrix));
            PointF pointF = new PointF(f, f2);
            MatrixUtils.mapPoint(pointF, pageMatrix);
            // Page y grows upward here, so the box runs right and down from the tap, and its top
            // is numerically larger than its bottom.
            RectF rectF = new RectF(pointF.x, pointF.y, pointF.x + mapDistance, pointF.y - mapDistance);
            Size pageSize = freeTextCreationTool.document.getPageSize(freeTextCreationTool.pageView.getState().getPageIndex());
            // The page bounds use the same top-above-bottom form, with top at the page height and
            // bottom at 0, and the box is kept within them.
            AppUtils.keepRectWithinBounds(rectF, new RectF(0.0f, pageSize.height, pageSize.width, 0.0f));
            freeTextCreationTool.pageView.getParentView().zoomToRectAnimated(rectF, freeTextCreationTool.pageView.getState().getPageIndex(), 200, false);
            QuadAnnotation quadAnnotation = new QuadAnnotation(freeTextCreationTool.pageView.getState().getPageIndex(), rectF, "");
            freeTextCreationTool.annotation = quadAnnotation;
            // The controller is told about the annotation before its style is set. The style then
            // follows the controller's current color, text size, fill, alpha, thickness, border
            // preset and font.
            freeTextCreationTool.controller.onAnnotationCreated(freeTextCreationTool.annotation);
            freeTextCreationTool.annotation.setColor(freeTextCreationTool.controller.getColor());
            freeTextCreationTool.annotation.setTextSize(freeTextCreationTool.controller.getTextSize());
            freeTextCreationTool.annotation.setFillColor(freeTextCreationTool.controller.getFillColor());
            freeTextCreationTool.annotation.setAlpha(freeTextCreationTool.controller.getAlpha());
            freeTextCreationTool.annotation.setThickness(freeTextCreationTool.controller.getThickness());
            BorderStylePreset borderStylePreset = freeTextCreationTool.controller.getBorderStylePreset();
            freeTextCreationTool.annotation.setBorderStyle(borderStylePreset.getBorderStyle());
            freeTextCreationTool.annotation.setBorderEffect(borderStylePreset.getBorderEffect());
            freeTextCreationTool.annotation.setBorderDashPattern(borderStylePreset.getBorderDashPattern());
            freeTextCreationTool.annotation.setBorderEffectIntensity(borderStylePreset.getBorderEffectIntensity());
            FreeTextCreationTool freeTextCreationTool2 = freeTextCreationTool;
            freeTextCreationTool2.annotation.setFontName(freeTextCreationTool2.controller.getFont().getFontName());
            // For callouts, the text is first sized to fit, then the first callout point is set
            // 100 units left of the text rect and 50 below its center, with each coordinate
            // clamped at 0. For example, left 150 and centerY 400 give (50, 350), and left 60
            // gives x 0. The other two points start at the origin before positionCallOut runs.
            if (freeTextCreationTool.annotationTool == AnnotationTool.FREETEXT_CALLOUT) {
                freeTextCreationTool.annotation.setIntent(QuadAnnotation.Intent.FREE_TEXT_CALLOUT);
                FreeTextCreationTool freeTextCreationTool3 = freeTextCreationTool;
                freeTextCreationTool3.annotation.setLineEnds((ColorOption) freeTextCreationTool3.controller.getLineEnds().option);
                QuadAnnotation quadAnnotation2 = freeTextCreationTool.annotation;
                FreeTextAnnotationUtils.ScaleMode scaleMode = FreeTextAnnotationUtils.ScaleMode.SCALE;
                AppUtils.resizeAnnotationToFitText(quadAnnotation2, pageSize, scaleMode, scaleMode, null);
                RectF textRect = freeTextCreationTool.annotation.getTextRect(rectF);
                ArrayList arrayList = new ArrayList();
                arrayList.add(new PointF(Math.max(0.0f, textRect.left - 100.0f), Math.max(0.0f, textRect.centerY() - 50.0f)));
                arrayList.add(new PointF());
                arrayList.add(new PointF());
                freeTextCreationTool.annotation.setCalloutPoints(arrayList);
                AppUtils.positionCallOut(freeTextCreationTool.annotation);
            } else {
                // Plain free text starts unrotated, with content the size of the box. If
                // horizontal resizing is enabled, the text scales both ways. Otherwise, with
                // vertical resizing, the width stays fixed and the height scales. With no
                // configured properties, the box keeps its size.
                ResizingProperties resizingProperties = (CompleteProperties) freeTextCreationTool.controller.getFragment().getAnnotationConfiguration().get(freeTextCreationTool.annotationTool, freeTextCreationTool.toolVariant, CompleteProperties.class);
                Annotation annotation2 = freeTextCreationTool.annotation;
                Size size = new Size(rectF.width(), rectF.height());
                annotation2.getBoundsHelper().setRotation(0);
                annotation2.getBoundsHelper().setContentSize(new RectF(0.0f, 0.0f, size.width, size.height), false);
                annotation2.getBoundsHelper().adjustBoundsForRotation(1.0f);
                if (resizingProperties != null) {
                    if (resizingProperties.isHorizontalResizingEnabled()) {
                        QuadAnnotation quadAnnotation3 = freeTextCreationTool.annotation;
                        FreeTextAnnotationUtils.ScaleMode scaleMode2 = FreeTextAnnotationUtils.ScaleMode.SCALE;
                        AppUtils.resizeAnnotationToFitText(quadAnnotation3, pageSize, scaleMode2, scaleMode2, null);
                    } else if (resizingProperties.isVerticalResizingEnabled()) {
                        AppUtils.resizeAnnotationToFitText(freeTextCreationTool.annotation, pageSize, FreeTextAnnotationUtils.ScaleMode.FIXED, FreeTextAnnotationUtils.ScaleMode.SCALE, null);
                    }
                }
            }
            QuadAnnotation quadAnnotation4 = freeTextCreationTool.annotation;
            // The annotation is added to the page asynchronously, and AnnotationAddObserver
            // handles the result on the main thread with this tool and annotation.
            freeTextCreationTool.document.getAnnotationProvider().addAnnotationToPageAsync(quadAnnotation4).observeOn(AndroidSchedulers.mainThread()).subscribe(new AnnotationAddObserver(freeTextCreationTool, quadAnnotation4));
        }
    }

    /**
     * Turns a confirmed single tap that stayed near its down point into a new annotation.
     */
    private class AnnotationGestureListener extends GestureDetectorWrapper.GestureListener {
        AnnotationGestureListener() {
        }

        @Override
        public void onUp(MotionEvent motionEvent) {
            // The down point stays past the release, since a single tap is only confirmed after
            // it; the next down replaces it.
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Rejects the tap when no down was seen, or when the finger moved beyond the tap slop
            // between down and tap. Both positions are compared in raw screen coordinates.
            if (FreeTextCreationTool.this.touchDownPoint == null || !DimensionUtils.isWithinTapSlop(FreeTextCreationTool.this.context, FreeTextCreationTool.this.touchDownPoint.x, FreeTextCreationTool.this.touchDownPoint.y, (int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                return false;
            }
            // Every registered free text tool drops its pending annotation first. Only this tool's
            // own removal passes true, and the others pass false.
            for (ToolHandler toolHandler : FreeTextCreationTool.this.controller.getTools()) {
                if (toolHandler instanceof FreeTextCreationTool) {
                    ((FreeTextCreationTool) toolHandler).removeAnnotation(toolHandler == FreeTextCreationTool.this);
                }
            }
            FreeTextCreationTool.createAnnotationAt(FreeTextCreationTool.this, motionEvent.getX(), motionEvent.getY());
            return true;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Stores raw screen coordinates, the same space the tap check uses, so scrolling the
            // page between down and tap does not shift the comparison.
            FreeTextCreationTool.this.touchDownPoint = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
            return true;
        }
    }
}
