/*
 * Holds the shared state for laying out a document's pages inside a DocumentView and for moving
 * the visible area within that layout. Page geometry, scrolling, zooming and listener handling are
 * left to subclasses. On a size change, the current viewport is shifted by how far the view's left
 * and top moved and scrolled to at once. A 50 ms main-thread timer is then restarted, and onUpdate
 * runs when it completes. A PagePosition records the current page's viewport, page and zoom so it
 * can be stored in a Parcel. setPagePosition caches one, marks its page not visible and queues its
 * restoration, which runs only when runPending is called.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.framework.utilities.MatrixUtils;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A base presenter that lays out the pages of a document and positions the visible area inside that layout.
 */
public abstract class BasePagePresenter {

    /**
     * Timer that completes 50 ms after each subscription on the Android main thread.
     * restartUpdates resubscribes to it, so repeated calls keep pushing onUpdate back until 50 ms
     * pass with no new call.
     */
    private final Completable throttle = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    /**
     * Bound once so every restartUpdates subscribes with the same Action, which calls the
     * subclass's onUpdate.
     */
    private final Action updateHandler = this::onUpdate;

    protected final DocumentView documentView;
    protected final PdfDocument document;
    protected final float pageSpacing;
    protected final float minZoom, maxZoom;
    protected final PageMapper layoutConfig;
    protected final int pageGap;

    /**
     * Current view size in pixels, replaced in onSizeChanged and used as the size of every
     * viewport rect built here.
     */
    protected int viewWidth, viewHeight;
    /**
     * Position set by setPagePosition and not yet applied; while it is non-null, getPageInfo
     * returns it instead of measuring the current viewport.
     */
    protected PagePosition cachedPageInfo;
    protected boolean dirty = false;
    /**
     * View left/top seen at the previous onSizeChanged and how far they moved since; they start at
     * 0, so the first call treats the view's whole offset as movement.
     */
    protected int lastLeft = 0, lastTop = 0, deltaX = 0, deltaY = 0;

    /**
     * Subscription to the throttle timer; non-null and not disposed means an update is still
     * waiting, which isLoading reports.
     */
    private Disposable subscription = null;
    /**
     * Actions queued by postWhenReady, run in insertion order by runPending and then cleared.
     */
    private List<Runnable> pendingActions = new ArrayList<>();

    public BasePagePresenter(DocumentView documentView,
                             int viewWidth, int viewHeight,
                             float pageSpacing,
                             float minZoom, float mxZoom,
                             int pageGap, PageMapper layoutConfig) {
        // Checked only when assertions are enabled; the document is read once here and kept, so
        // the view must already have a document when the presenter is built.
        assert documentView.getDocument() != null;
        this.documentView = documentView;
        this.document = documentView.getDocument();
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.pageSpacing = pageSpacing;
        this.minZoom = minZoom;
        this.maxZoom = mxZoom;
        this.pageGap = pageGap;
        this.layoutConfig = layoutConfig;
    }

    public abstract int getPageOffset(int page);
    protected abstract int getPageOffsetX(int page, int pagesize);

    protected abstract void scrollToRect(final RectF rect, long duration);
    protected abstract void scrollWithDuration(int page, final int x, final int y, float zoomScale, long duration, long settleDurationMs);

    /**
     * Same as scrollWithDuration with a fixed 500 ms settle duration.
     */
    public void animateToPage(int page, int x, int y, float zoom, long duration) {
        scrollWithDuration(page, x, y, zoom, duration, 500L);
    }

    public abstract void zoomToRectAnimated(RectF rect, int page, long duration, final boolean instant);
    public abstract void zoomToRect(RectF rect, int page, long duration);
    public abstract void scrollToPosition(final int pageNumber, int x, int y, final float zoomScale, long scrolltime);
    public abstract void scrollToPage(final int pageNumber, int x, int y);
    protected abstract int getPageLeft(int page);
    protected abstract int getPageRight(int page);

    public abstract void addListener(PageListener listener);
    public abstract void notifyListener(final PageListener listener, final int page, final int flags);

    public abstract void setScrollEnabled(boolean scrollEnabled);
    public abstract void setInteractive(boolean interactive);

    public abstract int getCurrentPage();
    public abstract void setCurrentPage(int page);

    public abstract boolean isFlinging();
    public abstract boolean isScrolling();
    public abstract boolean isZooming();
    public abstract int getFirstVisiblePage();
    public abstract int getLastVisiblePage();
    public abstract int getPageCount();
    public abstract int getPageTop(int page);
    public abstract float getPageZoom(int page);
    public abstract int getScrollRange();

    public abstract void onUpdate();
    public abstract boolean isPageVisible(int page, int visibleOffset);
    public abstract boolean isPageLoaded(int page, int renderOffset);
    public abstract boolean isPageRendered(int page, int offset);
    public abstract int getPageX(int page, int offset);

    public abstract int getScrollX();
    public abstract int getScrollY();

    public abstract Size getPageSize(int page);
    public abstract int getPageWidth(int page);
    public abstract int getPageHeight(int page);
    public abstract RectF getPageRectAt(RectF rect);

    public abstract void setPageVisible(int page, boolean visible);
    public abstract boolean canZoomTo(float zoom, float pageZoom, float viewSize);
    public abstract boolean canZoomOut(float zoom, float pageSize, float viewSize);
    public abstract void setZoom(float zoomValue);
    protected abstract void zoomToRectInternal(final RectF rect, int page, long duration);

    public float getInitialZoom() {
        return pageSpacing;
    }

    /**
     * Compensates for the view moving when it is resized. If the view's left goes from 0 to 40,
     * deltaX is 40, and the viewport rect is shifted 40 to the right, sized to the new w by h, and
     * scrolled to without animation.
     */
    public void onSizeChanged(int w, int h) {
        deltaX = documentView.getLeft() - lastLeft;
        deltaY = documentView.getTop() - lastTop;
        lastLeft = documentView.getLeft();
        lastTop = documentView.getTop();
        viewWidth = w;
        viewHeight = h;

        RectF visibleArea = getViewportRect();
        visibleArea.left += deltaX;
        visibleArea.top += deltaY;
        visibleArea.right = visibleArea.left + viewWidth;
        visibleArea.bottom = visibleArea.top + viewHeight;
        scrollToRect(visibleArea, 0);

        // Clears the dirty flag and restarts the 50 ms throttle so onUpdate runs once the size
        // settles.
        dirty = false;
        restartUpdates();
    }

    /**
     * Returns a view-sized rect at the current scroll position, relative to the given page.
     */

    protected RectF getPageRect(int page) {
        // Offset of the view's scroll from the page's top-left: with scrollX 500 and a page left
        // of 200, the rect starts at x 300 and is viewWidth wide.
        RectF rect = new RectF();
        rect.left = documentView.getScrollX() + 0 - getPageLeft(page);
        rect.top = documentView.getScrollY() + 0 - getPageTop(page);
        rect.right = rect.left + viewWidth;
        rect.bottom = rect.top + viewHeight;
        return rect;
    }

    //
    // GETTERS
    //

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Returns the cached position while one awaits restoring. Otherwise it maps the current page's
     * rect through getPageMatrix and pairs it with the current page and that page's zoom. A
     * freshly measured result is not cached.
     */
    public PagePosition getPageInfo() {
        PagePosition pageInfo = cachedPageInfo;
        if (pageInfo == null) {
            RectF pageViewport = getVisiblePageRect();
            Matrix convertToScreen = getPageMatrix(getCurrentPage(), null);
            MatrixUtils.transformRect(pageViewport, convertToScreen);
            pageInfo = new PagePosition(pageViewport, getCurrentPage(), getPageZoom(getCurrentPage()));
        }
        return pageInfo;
    }

    /**
     * Returns the rect of the current page. To convert it to page coordinates use the matrix returned by getPageMatrix().
     */

    public RectF getVisiblePageRect() {
        return getPageRect(getCurrentPage());
    }

    /**
     * Returns the rect of the current viewport. Currently the same as getVisiblePageRect().
     */

    public RectF getViewportRect() {
        return getVisiblePageRect();
    }

    /**
     * Returns a matrix that scales the given page to its size in the layout and flips its y axis. The passed matrix is reset and
     * reused when it is not null.
     */

    public Matrix getPageMatrix(int pageNumber, Matrix out) {
        // Reusing the caller's matrix avoids an allocation; reset drops any earlier transform
        // before the scale is set.
        if (out != null) {
            out.reset();
        } else {
            out = new Matrix();
        }
        // Example: an offset of 1000 and a page height of 500 give scale 2. Y becomes -2y + 1000,
        // so page y 0 maps to 1000 and page y 500 maps to 0, while x is doubled.
        float offset = getPageOffset(pageNumber);
        float scale = offset / (float) document.getPageSize(pageNumber).height;
        out.setScale(scale, -scale);
        out.postTranslate(0, offset);
        return out;
    }

    /**
     * @return if the pagepresenter has a page info applied.
     */

    public boolean hasPageInfo() {
        return cachedPageInfo != null;
    }

    public boolean isLoading() {
        return subscription != null && !subscription.isDisposed();
    }

    public boolean isDirty() {
        return dirty;
    }

    //
    // Update
    //

    protected void restartUpdates() {
        // Disposing the earlier subscription before resubscribing keeps a single timer pending.
        FrameworkUtils.disposeQuietly(subscription);
        subscription = throttle.subscribe(updateHandler);
    }

    /**
     * Rebuilds a view-sized rect around the saved viewport's centre. The centre is mapped through
     * the page matrix, and the view size is divided by the saved scale (viewWidth 1000 at scale 2
     * gives width 500, so 250 each side). The result is converted with getPageRectAt and zoomed to
     * without animation.
     */
    private void applyPagePosition(PagePosition pageInfo) {
        PointF centerOfVisiblePage = AppUtils.getRectCenter(pageInfo.bounds);
        Matrix convertToAbstract = getPageMatrix(pageInfo.page, null);
        MatrixUtils.transformPoint(centerOfVisiblePage, convertToAbstract);
        int width = (int) ((float) viewWidth / pageInfo.scale);
        int height = (int) ((float) viewHeight / pageInfo.scale);
        float left = centerOfVisiblePage.x - (width / 2);
        float top = centerOfVisiblePage.y - (height / 2);
        float right = centerOfVisiblePage.x + (width / 2);
        float bottom = centerOfVisiblePage.y + (height / 2);
        RectF abstractRect = new RectF(left, top, right, bottom);
        zoomToRectInternal(getPageRectAt(abstractRect), pageInfo.page, 0);
        // Clears the cache and notifies the view only when no newer position was set in the
        // meantime; a later setPagePosition replaces cachedPageInfo and keeps its own restore
        // queued.
        if (cachedPageInfo == pageInfo) {
            cachedPageInfo = null;
            documentView.onPagePositionRestored();
        }
    }

    /**
     * Nothing moves until runPending is called; until then getPageInfo returns this position.
     */
    public void setPagePosition(final PagePosition pageInfo) {
        cachedPageInfo = pageInfo;
        setPageVisible(pageInfo.page, false);
        postWhenReady(() -> applyPagePosition(pageInfo));
    }

    /**
     * Queues an action that is run on the next call of runPending().
     */

    protected void postWhenReady(Runnable action) {
        pendingActions.add(action);
    }

    /**
     * Runs and clears all queued actions.
     */

    public void runPending() {
        // Runs the queue in order; clearing afterwards means each posted action runs once.
        for (Runnable toRun : pendingActions) {
            toRun.run();
        }
        pendingActions.clear();
    }



    /**
     * Parcelable record of a viewport rect as produced by getPageInfo, together with its page
     * index and zoom scale.
     */
    public static class PagePosition implements Parcelable {

        public final RectF bounds;
        public final float scale;
        public final int page;

        public PagePosition(final RectF bounds, final int page, final float scale) {
            this.bounds = bounds;
            this.scale = scale;
            this.page = page;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor, which reads bounds, then page, then
            // scale.
            dest.writeParcelable(bounds, flags);
            dest.writeInt(page);
            dest.writeFloat(scale);
        }

        public PagePosition(Parcel in) {
            bounds = in.readParcelable(RectF.class.getClassLoader());
            page = in.readInt();
            scale = in.readFloat();
        }

        @SuppressWarnings("all")
        public static final Creator<PagePosition> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new PagePosition(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new PagePosition[size];
            }
        };
    }
}
