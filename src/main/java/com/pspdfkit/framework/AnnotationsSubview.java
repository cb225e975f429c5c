/*
 * Loads a page's annotations in the background, keeps the visible link annotations as overlays
 * positioned on screen, draws them, and turns taps and long presses on them into listener
 * callbacks. Binding a page state starts the load, and an update to an annotation on the bound
 * page starts it again; the finished overlays replace the shared list on the main thread, and then
 * their screen rectangles are recomputed from the page matrix. The touch handler checks the
 * overlays first and falls back to the hit tester for other annotations. Every access to the
 * overlay list in this class holds the list's own lock.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.actions.PageInfo;
import com.pspdfkit.annotations.actions.UriAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.utilities.DimensionUtils;
import com.pspdfkit.framework.utilities.InspectorUtils;
import com.pspdfkit.framework.utilities.MatrixUtils;
import com.pspdfkit.media.MediaUri;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationsSubview extends PageView.Subview implements AnnotationManager.AnnotationUpdateListener {

    /**
     * Overlays for the links on the bound page; it is replaced as a whole when a load finishes and
     * emptied on recycle.
     */
    final List<AnnotationOverlay> linkViews = new ArrayList<AnnotationOverlay>();
    private final PageInfo pageInfo;
    private final OnLinkClickListener clickListener;
    private final OnLinkLongPressListener longPressListener;
    private final TouchHandler touchHandler = new LinkTouchHandler();
    /**
     * Scratch matrix shared by drawing and touch code; each use refills it from the page view
     * first, so no stale zoom or scroll is ever mapped.
     */
    private final Matrix pageMatrix = new Matrix();
    /**
     * Every annotation of the page from the last load, not only links; it stays null while a load
     * is running, which makes hit testing report nothing.
     */
    private List<Annotation> annotations;
    private Disposable annotationDisposable;
    private boolean mediaEnabled;
    private ArrayList<AnnotationType> excludedTypes;
    private HitTester hitTester;

    public AnnotationsSubview(
            PageView view, PageInfo pageInfo,
            OnLinkClickListener clickListener, OnLinkLongPressListener longPressListener,
            PdfConfiguration configuration,
            HitTester hitTester) {
        super(view);
        this.pageInfo = pageInfo;
        this.clickListener = clickListener;
        this.longPressListener = longPressListener;
        mediaEnabled = configuration.isMediaEnabled();
        // Copied so that later changes to the configuration's list do not change what is filtered
        // here.
        excludedTypes = new ArrayList<>(configuration.getExcludedAnnotationTypes());
        this.hitTester = hitTester;
    }

    @Override
    public void onAnnotationCreated(Annotation annotation) {
        // Do nothing.
    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
        // Updates to other pages are ignored, and so are updates that arrive before a state is
        // bound or after recycling, when state is null.
        if (state != null && state.getPageIndex() == annotation.getPageIndex()) {
            loadAnnotations();
        }
    }

    @Override
    public void onAnnotationRemoved(Annotation annotation) {
        // Do nothing.
    }

    @Override
    public void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
        // Do nothing.
    }

    @Override
    public void recycle() {
        super.recycle();
        // Stops a load that is still running so its result cannot refill the list after recycling.
        FrameworkUtils.disposeQuietly(annotationDisposable);
        annotationDisposable = null;
        synchronized (linkViews) {
            linkViews.clear();
        }
    }

    private void loadAnnotations() {
        // Loading needs the page index and document source from the bound state.
        if (state == null) {
            throw new IllegalStateException("Trying to load the annotations in AnnotationsSubview " +
                    "while the State is not initialized, meaning that the view was never bound to " +
                    "the page, or already recycled.");
        }

        // Cancelling the previous load keeps an older result from arriving after a newer one and
        // overwriting it.
        FrameworkUtils.disposeQuietly(annotationDisposable);
        annotations = null;
        // Each emitted list is kept whole for hit testing, then split into single annotations,
        // reduced to visible links, turned into overlays and collected again. Only the collected
        // list is delivered to the main thread. Errors are only logged, so the old overlays stay
        // in place.
        annotationDisposable = state
                .getDocumentSource()
                .getAnnotationProvider()
                .getAnnotationsAsync(state.getPageIndex())
                .doOnNext(this::setLinkAnnotations)
                .flatMap(Observable::fromIterable)
                .filter(this::isVisibleLink)
                .map(this::createLinkView)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLinksLoaded, AnnotationsSubview::logLoadError);
    }

    private void onLinksLoaded(final List<AnnotationOverlay> linkViews) throws Exception {
        PdfLog.d("PSPDFKit.PdfView", "Link annotations retrieved.");
        synchronized (this.linkViews) {
            this.linkViews.clear();
            this.linkViews.addAll(linkViews);
        }

        // New overlays have no screen position until they are mapped through the current page
        // matrix, so this must run before the invalidate that draws them.
        updateLinkMatrix();
        view.invalidate();
    }

    public void updateLinkMatrix() {
        synchronized (linkViews) {
            // The matrix is refilled inside the lock, so the matrix and the overlay rectangles it
            // produces always match.
            view.updatePageMatrix(pageMatrix);
            for (AnnotationOverlay linkView : linkViews) {
                linkView.updateScreenRect(pageMatrix);
            }
        }
    }

    @Override
    public void bindState(PageListener.PageState state) {
        super.bindState(state);
        loadAnnotations();
    }

    public TouchHandler getTouchHandler() {
        return touchHandler;
    }

    /**
     * Returns whether anything was drawn, so the caller can tell a page that has no links.
     */
    public boolean drawLinks(Canvas canvas) {
        synchronized (linkViews) {
            boolean hasLinks = linkViews.size() > 0;
            if (hasLinks) {
                for (AnnotationOverlay linkView : linkViews) {
                    linkView.draw(view.getContext(), canvas);
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Runs on the loading thread. It accepts an annotation only when it is not excluded, is
     * supported by the inspector, is a link, and, when media is disabled, does not point to a
     * media URI.
     */
    private boolean isVisibleLink(Annotation annotation) throws Exception {
        // Do not show excluded or unsupported annotations.
        if (!isSupportedAnnotation(annotation)) {
            return false;
        }

        // Only show links.
        if (annotation.getType() != AnnotationType.LINK) {
            return false;
        }

        LinkAnnotation linkAnnotation = (LinkAnnotation) annotation;
        if (!mediaEnabled && linkAnnotation.getAction() instanceof UriAction) {
            UriAction linkAction = ((UriAction) linkAnnotation.getAction());
            // A URI action without a URI is kept, because there is nothing to parse.
            if (linkAction.getUri() != null) {
                MediaUri uri = MediaUri.parse(linkAction.getUri());
                // Filter out media links, as the feature is disabled.
                if (uri.isMediaUri()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setLinkAnnotations(final List<Annotation> linkAnnotations) throws Exception {
        annotations = linkAnnotations;
    }

    private static void logLoadError(java.lang.Throwable throwable) throws Exception {
        PdfLog.e("PSPDFKit.PdfView", throwable, "Exception while retrieving link annotations.");
    }

    private AnnotationOverlay createLinkView(Annotation annotation) throws Exception {
        // Links get their own view, which also receives the page info; any other type gets a plain
        // overlay.
        if (annotation.getType() == AnnotationType.LINK) {
            return new LinkAnnotationView((LinkAnnotation) annotation, pageInfo);
        } else {
            return new AnnotationOverlay(annotation);
        }
    }

    private boolean isSupportedAnnotation(Annotation annotation) {
        return !excludedTypes.contains(annotation.getType()) && InspectorUtils.isSupported(annotation);
    }

    public interface OnLinkClickListener {
        boolean onLinkClick(AnnotationsSubview subview, Annotation annotation, MotionEvent downEvent, PointF pointInPageCoordinates, PointF pointInViewCoordinates);
    }

    public interface OnLinkLongPressListener {
        boolean onLinkLongPress(AnnotationsSubview subview, Annotation annotation, MotionEvent downEvent, PointF pointInPageCoordinates, PointF pointInViewCoordinates);
    }

    private class LinkTouchHandler extends BaseTouchHandler {
        private AnnotationOverlay pressedLink;

        /**
         * The hit tester is used only after a load has filled the annotations, with a matrix that
         * reflects the current zoom and scroll.
         */
        private Annotation findAnnotationAt(MotionEvent event) {
            if (annotations != null) {
                view.updatePageMatrix(pageMatrix);
                return hitTester.hitTest(event, pageMatrix);
            }
            return null;
        }

        /**
         * Returns the first overlay in list order whose enlarged rectangle contains the touch, so
         * where links overlap, the earlier one wins.
         */
        private AnnotationOverlay findLinkViewAt(MotionEvent event) {
            synchronized (linkViews) {
                for (final AnnotationOverlay linkView : linkViews) {
                    RectF screenRect = linkView.getPageRect().getScreenRect();

                    // Enlarge the touch target by 10dp on every side.
                    final int touchTargetDelta = DimensionUtils.dpToPixels(view.getContext(), 10);
                    Rect screenRectInt = new Rect();
                    // roundOut rounds outwards. For example, (100.4, 50.2, 200.6, 80.9) becomes
                    // (100, 50, 201, 81), and if 10dp converts to 20 pixels, the target grows to
                    // (80, 30, 221, 101).
                    screenRect.roundOut(screenRectInt);
                    screenRectInt.left -= touchTargetDelta;
                    screenRectInt.right += touchTargetDelta;
                    screenRectInt.top -= touchTargetDelta;
                    screenRectInt.bottom += touchTargetDelta;

                    if (screenRectInt.contains((int) event.getX(), (int) event.getY())) {
                        return linkView;
                    }
                }
            }
            return null;
        }

        @Override
        public void onDown(MotionEvent event) {
            // A new touch first deals with a press that never saw a release or a cancel.
            if (pressedLink != null) {
                pressedLink.isMovable();
            }

            // Find which AnnotationOverlay  was hit, and if none, exit.
            pressedLink = findLinkViewAt(event);
            if (pressedLink == null) {
                return;
            }

            pressedLink.isResizable();
            view.updatePageMatrix(pageMatrix);
            // The pressed link's screen rectangle is refreshed before it is measured, because the
            // page may have moved since the last update.
            pressedLink.updateScreenRect(pageMatrix);

            // Large links are redrawn with a short delay.
            boolean isLargeAnnotation = pressedLink.getPageRect().getScreenRect().height() > DimensionUtils.dpToPixels(view.getContext(), 64) &&
                    pressedLink.getPageRect().getScreenRect().width() > DimensionUtils.dpToPixels(view.getContext(), 128);
            // A link counts as large only when it is both taller than 64dp and wider than 128dp.
            // It is redrawn after 100 ms; any other link is redrawn at once.
            view.postInvalidateDelayed(isLargeAnnotation ? 100 : 0);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            AnnotationOverlay linkView = findLinkViewAt(event);
            // An overlay hit takes precedence; the hit tester is asked only when no overlay lies
            // under the touch.
            Annotation annotation = linkView != null ? linkView.getAnnotation() : findAnnotationAt(event);
            if (annotation != null) {
                PointF pointInViewCoordinates = new PointF(event.getX(), event.getY());
                // The view point is copied and then mapped through the inverse page matrix, so the
                // listener gets the touch in both view and page coordinates.
                PointF pointInPageCoordinates = new PointF(pointInViewCoordinates.x, pointInViewCoordinates.y);
                view.updatePageMatrix(pageMatrix);
                MatrixUtils.mapPointInverse(pointInPageCoordinates, pageMatrix);
                // Skip tap handling if the link was swallowed by a tap handler.
                boolean linkHandled = isSupportedAnnotation(annotation) && clickListener
                        .onLinkClick(AnnotationsSubview.this, annotation, event, pointInPageCoordinates, pointInViewCoordinates);
                // Trigger selection if the touch event wasn't handled.
                if (!linkHandled) {
                    if (linkView != null) {
                        linkView.isSelectable();
                    }
                }
            }
            // Always returns false, whether or not the listener handled the tap.
            return false;
        }


        @Override
        public boolean onLongPress(MotionEvent event) {
            AnnotationOverlay linkView = findLinkViewAt(event);
            Annotation annotation = linkView != null ? linkView.getAnnotation() : findAnnotationAt(event);
            if (annotation != null) {
                PointF pointInViewCoordinates = new PointF(event.getX(), event.getY());
                PointF pointInPageCoordinates = new PointF(pointInViewCoordinates.x, pointInViewCoordinates.y);
                view.updatePageMatrix(pageMatrix);
                MatrixUtils.mapPointInverse(pointInPageCoordinates, pageMatrix);
                // The result is the listener's answer, or false for excluded or unsupported
                // annotations.
                return isSupportedAnnotation(annotation) && longPressListener
                        .onLinkLongPress(
                                AnnotationsSubview.this,
                                annotation,
                                event,
                                pointInPageCoordinates,
                                pointInViewCoordinates);
            }
            return false;
        }

        @Override
        public void onPressRelease(MotionEvent event) {
            // The pressed state is cleared and the page is redrawn only when a link was pressed.
            if (pressedLink != null) {
                pressedLink.isRotatable();
                pressedLink = null;
                view.postInvalidate();
            }
        }

        @Override
        public void onPressCancel(MotionEvent event) {
            if (pressedLink != null) {
                pressedLink.isMovable();
                pressedLink = null;
                view.postInvalidate();
            }
        }

        @Override
        public boolean isPressing(MotionEvent incomingEvent) {
            // Reports a press only while a link found by onDown is still held.
            return pressedLink != null;
        }

        @Override
        public boolean hasAnnotationAt(MotionEvent event) {
            // Uses only the hit tester, so it finds nothing until the page's annotations have
            // loaded.
            return findAnnotationAt(event) != null;
        }
    }
}
