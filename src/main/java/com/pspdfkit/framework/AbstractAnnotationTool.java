package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pspdfkit.R;
import com.pspdfkit.annotations.ShapeAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.LocalizationUtils;
import com.pspdfkit.framework.utilities.TouchUtils;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Abstract implementation of {@link AnnotationTool} meant for use
 * by actual implementations of annotation tools.
 */
public abstract class AbstractAnnotationTool extends AnnotationTool {
    /** The variant of this tool */
    private final AnnotationToolVariant toolVariant;
    /** Helper object for gesture detection */
    private final GestureHandler gestureDetector;
    /** Context used for resources */
    protected Context context;
    /** The current loading dialog to show messages */
    private LoadingDialog dialog;
    /** The index of the page this tool is attached to */
    protected int pageIndex;
    /** Host of this tool */
    protected final AnnotationContext host;
    /** The current document instance */
    protected PdfDocument document;
    /** Parent view of the page this tool is attached to */
    protected PageListener pageView;

    /**
     * Create a new annotation tool instance.
     *
     * @param host Context of the annotation tool
     * @param toolVariant The variant of this tool
     */
    public AbstractAnnotationTool(final AnnotationContext host, final AnnotationToolVariant toolVariant) {
        // context must be set before the GestureHandler is built from it on the line below.
        context = host.getContext();
        this.host = host;
        this.toolVariant = toolVariant;
        this.gestureDetector = new GestureHandler(this.context);
        this.gestureDetector.registerListener(GestureType.Tap, new TapGestureListener());

    }

    /** Gesture listener handling taps on the page. */
    protected class TapGestureListener extends GestureListener {


        /**
         * Raw screen position of the last down event. Null means no down is pending or its tap was
         * already handled. It stays set past the up event, since a single tap is only confirmed
         * after the finger is lifted.
         */
        private Point lastDownPoint;

        @Override
        public void onUp(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            final Point lastDownPoint = this.lastDownPoint;
            // The slop check compares raw screen coordinates, while handleTap receives view
            // coordinates.
            if (    // Abort if there is no previous down event
                    lastDownPoint == null
                    // Abort if the pointer moved too far since the down event
                            || lastDownPoint != null
                            && TouchUtils.exceedsTouchSlop(AbstractAnnotationTool.this.context, lastDownPoint.x, lastDownPoint.y, (int) e.getRawX(),
                            (int) e.getRawY())
                    // Abort if the page editor consumes the tap
                            || AbstractAnnotationTool.this.pageView.getPageEditor().consumesTap(e)) {
                return false;
            }

            // update selection on all tools to mark this tool as active
            for (final AnnotationTool tool : AbstractAnnotationTool.this.host.getTools()) {
                // Only AbstractAnnotationTool instances are selected or deselected; other tools
                // are left unchanged.
                if (tool instanceof AbstractAnnotationTool) {
                    ((AbstractAnnotationTool) tool).setSelectedState(tool == AbstractAnnotationTool.this);
                }
            }
            // Runs only after this tool was marked selected and all the others deselected.
            handleTap(e.getX(), e.getY());
            this.lastDownPoint = null;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e) {
            return true;
        }

        @Override
        public void onDown(MotionEvent e) {
            this.lastDownPoint = new Point((int) e.getRawX(), (int) e.getRawY());
        }
    }

    @Override
    public void attach(PageView pageView) {
        // store parent view and document instance
        document = (this.pageView = pageView.getParentView()).getState().getDocument();
        // store page index of our page
        pageIndex = this.pageView.getState().getPageIndex();
        // register ourself to the host
        host.onToolAttached(this);
    }

    @Override
    public boolean onDetach() {
        // The tool is deselected before the host learns it was detached.
        onPause();
        host.onToolDetached(this);
        return false;
    }

    @Override
    public boolean onStop() {
        host.onToolStopped(this);
        return false;
    }

    @Override
    public boolean onPause() {
        setSelectedState(false);
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // nothing to do
    }

    /**
     * Notify the tool that a tap was performed.
     *
     * @param x The x coordinate of the tap within the view.
     * @param y The y coordinate of the tap within the view.
     */
    protected abstract void handleTap(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onMatrixChanged(Matrix currentMatrix) {
        // nothing to do
    }

    /**
     * Mark this tool as selected or unselected
     *
     * @param selected true to mark as selected, else false
     */
    protected void setSelectedState(final boolean selected) {

    }

    /**
     * Shows at most one dialog; further calls do nothing until dismissLoadingDialog runs. The
     * dialog can't be cancelled by the user, so it stays until dismissLoadingDialog is called.
     */
    protected void showLoadingDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(0);
            dialog.setMessage(LocalizationUtils.getString(this.context, R.string.pspdf__loading));
            dialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing this lets the next showLoadingDialog create a new dialog.
            dialog = null;
        }
    }

    @Override
    public AnnotationToolVariant getToolVariant() {
        return this.toolVariant;
    }

    /**
     * Adds the annotation to the document and reports its creation once it was added.
     *
     * @param annotation The annotation to add to the document
     */
    protected void addAnnotation(final ShapeAnnotation annotation) {
        // The created event is posted only from the completion callback, so listeners see it after
        // the annotation was added.
        host.getFragment().addAnnotationToPage(annotation, true, () -> AbstractAnnotationTool.this.addAnnotationInternal(annotation));
    }

    private void addAnnotationInternal(ShapeAnnotation annotation) {
        host.getEventBus().post(AnnotationCreatedEvent.create(annotation));
    }

}
