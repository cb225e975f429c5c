/*
 * Creates note annotations from taps on a page. `onAttach` must run first, because it captures the
 * page view, the document and the page index that the touch handling uses. A down event records
 * the raw screen position. An up event within touch slop of that position converts the tap into
 * page coordinates and builds a note with the preferred icon and color. The note is then added to
 * the document on a background scheduler and the result is observed on the main thread.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.framework.utilities.DimensionUtils;
import com.pspdfkit.framework.utilities.TransformUtils;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NoteCreationMode implements AnnotationCreationMode {
    private Context context;
    PdfDocument pageInfo;
    private int pageIndex;
    PageListener parentView;
    private Point downPoint;
    final AnnotationContext toolHost;
    private AnnotationToolVariant variant;

    public NoteCreationMode(AnnotationContext annotationContext, AnnotationToolVariant annotationToolVariant) {
        this.toolHost = annotationContext;
        this.variant = annotationToolVariant;
        this.context = annotationContext.getContext();
    }

    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.NOTE;
    }

    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public AnnotationToolVariant getAnnotationToolVariant() {
        return this.variant;
    }

    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public AnnotationType getModeType() {
        return AnnotationType.NOTE_ANNOTATIONS;
    }

    /**
     * Only notifies the tool host and returns false.
     */
    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public boolean onRecycle() {
        this.toolHost.notifyModeRecycled(this);
        return false;
    }

    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public void onAttach(ModeContainer modeContainer) {
        this.parentView = modeContainer.getParentView();
        this.pageInfo = this.parentView.getState().getDocument();
        this.pageIndex = this.parentView.getState().getPageIndex();
        this.toolHost.notifyModeAttached(this);
    }

    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public boolean isBusy() {
        return false;
    }

    /**
     * Only notifies the tool host and returns false.
     */
    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public boolean onDetach() {
        this.toolHost.notifyModeDetached(this);
        return false;
    }

    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public void onDraw(Canvas canvas) {
    }

    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public void onMatrixChanged(Matrix matrix) {
    }

    @Override // com.pspdfkit.framework.AnnotationCreationMode
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // An action of 1 is `ACTION_UP`. The note is created only after a recorded down whose raw
        // position is within touch slop of the up, so a drag ends without creating anything.
        if (motionEvent.getActionMasked() == 1 && this.downPoint != null) {
            Point point = this.downPoint;
            if (!DimensionUtils.exceedsTouchSlop(this.context, point.x, point.y, (int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                // Starts as a zero-size rectangle at the view-local tap point, which the page
                // view's transformation then converts.
                RectF rectF = new RectF(motionEvent.getX(), motionEvent.getY(), motionEvent.getX(), motionEvent.getY());
                TransformUtils.convertRect(rectF, this.parentView.getTransformation((Matrix) null));
                // A negative inset enlarges the rectangle by 16 on each side. A tap converted to
                // (100, 200) therefore gives a 32×32 rectangle from (84, 184) to (116, 216).
                rectF.inset(-16.0f, -16.0f);
                NoteAnnotation noteAnnotation = new NoteAnnotation(this.pageIndex, rectF, "", this.toolHost.getFragment().getAnnotationPreferences().getNoteAnnotationIcon(AnnotationTool.NOTE, this.variant));
                // The host prepares the note before the color is applied, so the preferred color
                // set on the next line takes precedence over any color set during preparation.
                this.toolHost.prepareAnnotation(noteAnnotation);
                noteAnnotation.setColor(this.toolHost.getFragment().getAnnotationPreferences().getColor(AnnotationTool.NOTE, this.variant));
                this.pageInfo.getAnnotationProvider().addAnnotationToPageAsync(noteAnnotation).subscribeOn(ServiceLocator.getThreadUtils().getDefaultCompletable()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoteCreationObserver(this, noteAnnotation));
                // Clearing the down point means another up event without a new down cannot create
                // a second note.
                this.downPoint = null;
                return true;
            }
        }
        // An action of 0 is `ACTION_DOWN`. Raw screen coordinates are stored so the slop check
        // does not depend on view offsets.
        if (motionEvent.getActionMasked() == 0) {
            this.downPoint = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
            return true;
        }
        return false;
    }
}
