/*
 * Lays out a document's pages in one continuous strip, with a single zoom shared by every page.
 * Each page is measured at its size times that zoom and placed at getPageLeft/getPageTop. The
 * scroll position lives in scrollX/scrollY and is driven by a PageScroller. On each frame,
 * computeScrollOffset advances it, clamps it unless free scrolling is in effect, updates the
 * current page and lays out the children again. Zoom requests are posted through zoomToDelayed,
 * which turns a PDF point and a target zoom into a page rectangle for the ZoomAnimator. onZoomEnd
 * then snaps near the base zoom and re-measures every child. Subclasses supply the padding.
 */
package com.pspdfkit.framework;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

public abstract class ContinuousPageLayout extends BasePageLayout {
    protected boolean animating;
    protected float focusX;
    protected float focusY;
    protected com.pspdfkit.framework.views.utils.ZoomAnimator pageRenderer;
    /**
     * Content offset in view pixels. getContentLeft/Top return its negation, and getVisibleRect
     * subtracts it from the document view's own scroll.
     */
    protected int scrollX;
    protected int scrollY;
    /**
     * One factor for all pages; getZoomForPage ignores its index, and every scaled size uses this
     * value.
     */
    protected float zoom = 1.0f;
    protected int currentPage = 0;
    protected int pageGap = 0;
    protected com.pspdfkit.framework.views.utils.PageScroller scroller;
    protected boolean scrolling;
    protected float zoomStart;
    protected float savedZoom;
    protected float savedZoomX;
    protected float savedZoomY;

    public ContinuousPageLayout(DocumentView documentView, int i, int i2, float f, float f2, float f3, int i3, boolean z, PageMapper pageMapper) {
        super(documentView, i, i2, f, f2, f3, i3, z, pageMapper);
        this.scrolling = false;
        this.pageRenderer = new com.pspdfkit.framework.views.utils.ZoomAnimator(documentView, this);
        this.scroller = new com.pspdfkit.framework.views.utils.PageScroller(documentView.getContext());
        // The starting zoom comes from the first float argument, which also goes to the base
        // class.
        this.zoom = f;
        if (this.currentPage == -1) {
            this.currentPage = 0;
        }
    }

    private void scrollToFocus() {
        scrollToCenter((int) this.focusX, (int) this.focusY, 250);
    }

    @Override
    public int getScaledPageHeight(int i) {
        // The result is truncated to int, e.g. a 792-unit page height at zoom 1.5 gives 1188
        // pixels.
        return (int) (this.pageSizes.get(i).height * this.zoom);
    }

    @Override
    public void zoomTo(int i, int i2, int i3, float f, long j) {
        zoomToDelayed(i, i2, i3, f, j, 0L);
    }

    @Override
    public int getCurrentPage() {
        return this.currentPage;
    }

    @Override
    public Size getPageSize(int i) {
        return this.pageSizes.get(i);
    }

    @Override
    public int getContentRight() {
        // The right edge is the view width minus the horizontal padding.
        return (-getHorizontalPadding()) + this.viewWidth;
    }

    @Override
    public float getZoomForPage(int i) {
        return this.zoom;
    }

    @Override
    public void goToPage(int i) {
        // Passes true only when the target is at most two pages from the current one, e.g. from
        // page 5 for pages 3 to 7.
        scrollToPage(i, Math.abs(i - this.currentPage) <= 2);
    }

    public int getScaledPageWidth(int i) {
        return (int) (this.pageSizes.get(i).width * this.zoom);
    }

    @Override
    public int getContentTop() {
        return -this.scrollY;
    }

    @Override
    public int getContentBottom() {
        return (-getVerticalPadding()) + this.viewHeight;
    }

    @Override
    public RectF getVisibleRect() {
        RectF rectF = new RectF();
        // The document view's scroll minus this layout's own offset gives the top-left corner; the
        // size is always the full view size.
        rectF.left = this.documentView.getScrollX() - this.scrollX;
        rectF.top = this.documentView.getScrollY() - this.scrollY;
        rectF.right = rectF.left + this.viewWidth;
        rectF.bottom = rectF.top + this.viewHeight;
        return rectF;
    }

    @Override
    public boolean isScrolling() {
        return this.scrolling;
    }

    @Override
    public boolean onTouchDown() {
        // Stops any running fling or scroll at once so the finger takes over; the touch is always
        // reported as handled.
        this.animating = false;
        this.touching = true;
        this.scroller.forceFinished(true);
        return true;
    }

    @Override
    public void resetLayout() {
        invalidateLayout(true);
    }

    @Override
    public void measurePageView(PageContainerView pageView, int i, int i2) {
        int pageIndex = pageView.getState().getPageIndex();
        pageView.measure(View.MeasureSpec.makeMeasureSpec(getScaledPageWidth(pageIndex), i), View.MeasureSpec.makeMeasureSpec(getScaledPageHeight(pageIndex), i2));
    }

    protected abstract int getHorizontalPadding();

    protected abstract int getVerticalPadding();

    @Override
    protected void animateToPageRect(RectF rectF, int i, long j) {
        // The rect arrives relative to its page and is shifted in place by the page origin, so the
        // caller's rect is changed. The animator compares it against a viewport rect from (0,0) to
        // (viewWidth, viewHeight).
        if (rectF.width() == 0.0f) {
            return;
        }
        int pageLeft = getPageLeft(i);
        int pageTop = getPageTop(i);
        RectF rectF2 = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        rectF.left += pageLeft;
        rectF.right += pageLeft;
        rectF.top += pageTop;
        rectF.bottom += pageTop;
        this.pageRenderer.animateToRect(rectF2, rectF, this.zoom, j);
    }

    @Override
    public boolean zoomToContentAt(int i, int i2) {
        // Moves the tap point back by half the view to find the page, e.g. a tap at (540, 960) on
        // a 1080x1920 view looks up the page at (0, 0).
        int i3 = i - (this.viewWidth / 2);
        int i4 = i2 - (this.viewHeight / 2);
        PageContainerView pageView = this.documentView.getPageView(getPageIndexAt(i3, i4));
        if (pageView != null) {
            int pageIndex = pageView.getState().getPageIndex();
            // Only acts at the base zoom. When zoomed in, or when the page has no content rect at
            // the tap, it returns false and nothing animates.
            if (this.zoom == this.baseZoom) {
                // Converts the tap to page-relative pixels by adding the document view's scroll
                // and subtracting the page origin.
                RectF contentRect = pageView.getContentRectAt(this.documentView.getScrollX() + i - getPageLeft(pageIndex), this.documentView.getScrollY() + i2 - getPageTop(pageIndex));
                if (contentRect != null) {
                    animateToFitRect(contentRect, pageIndex, 250L);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getContentLeft() {
        return -this.scrollX;
    }

    @Override
    public void layoutPageView(PageContainerView pageView) {
        int i = pageView.getState().getPageIndex();
        int pageLeft = getPageLeft(i);
        int pageTop = getPageTop(i);
        pageView.layout(pageLeft, pageTop, getScaledPageWidth(i) + pageLeft, getScaledPageHeight(i) + pageTop);
    }

    @Override
    public void onGestureEnd(boolean z) {
        // Scroll and touch state are cleared only when the flag is true; otherwise both stay as
        // they were.
        if (z) {
            this.scrolling = false;
            this.touching = false;
            onGestureFinished();
        }
    }

    @Override
    public boolean computeScrollOffset() {
        // The document view is notified on every frame, even when the scroller has already
        // finished and false is returned.
        this.documentView.onComputeScroll();
        if (!this.scroller.computeScrollOffset()) {
            return false;
        }
        // The offset stays unclamped while scrolling if the zoom is below base or the finger is
        // up; otherwise it is held between the padding and the maximum scroll on each axis.
        if (this.scrolling && (this.zoom < this.baseZoom || !this.touching)) {
            this.scrollX = this.scroller.getCurrX();
            this.scrollY = this.scroller.getCurrY();
        } else {
            this.scrollX = FrameworkUtils.clampInt(this.scroller.getCurrX(), getHorizontalPadding(), getMaxScrollX());
            this.scrollY = FrameworkUtils.clampInt(this.scroller.getCurrY(), getVerticalPadding(), getMaxScrollY());
        }
        // The page at the content's top-left corner becomes current, but only at or above the base
        // zoom, so zoomed-out scrolling never changes the page.
        int pageIndex = getPageIndexAt(0, 0);
        if (pageIndex != this.currentPage && this.zoom >= this.baseZoom) {
            this.documentView.onPageChanged(pageIndex);
            this.currentPage = pageIndex;
        }
        int childCount = this.documentView.getChildCount();
        // Children that asked for layout are re-measured first, then every child is placed at its
        // new offset.
        for (int i = 0; i < childCount; i++) {
            PageContainerView pageView = this.documentView.getChildAt(i);
            if (pageView.isLayoutRequested()) {
                measurePageView(pageView, 1073741824, 1073741824);
            }
            layoutPageView(pageView);
        }
        return true;
    }

    protected void animateToFitRect(RectF rectF, int i, long j) {
        // Scales the current zoom so the rect's width fills the view, e.g. zoom 1.0, a 1080-wide
        // view and a 540-wide rect give 2.0.
        float width = (this.zoom * this.viewWidth) / rectF.width();
        // The rect's edges are moved into view coordinates on each axis before the animator picks
        // the focus point.
        int pageLeft = getPageLeft(i) - this.documentView.getScrollX();
        int centerX = com.pspdfkit.framework.views.utils.ZoomAnimator.computeFocus(((int) rectF.left) + pageLeft, ((int) rectF.right) + pageLeft, 0, this.viewWidth);
        int pageTop = getPageTop(i) - this.documentView.getScrollY();
        this.pageRenderer.animateZoom(centerX, com.pspdfkit.framework.views.utils.ZoomAnimator.computeFocus(((int) rectF.top) + pageTop, ((int) rectF.bottom) + pageTop, 0, this.viewHeight), this.zoom, width, j);
    }

    @Override
    public void onZoomEnd(float f) {
        // Snap to the base zoom when close enough to it.
        if (Math.abs(this.zoom - this.baseZoom) < 0.1d) {
            // With a base of 1.0, a zoom of 1.07 becomes 1.0, while 1.12 stays.
            this.zoom = this.baseZoom;
            this.zoomStart = this.savedZoomX;
            this.savedZoom = this.savedZoomY;
        }
        // Every child is measured, laid out and refreshed at the final zoom, not only those that
        // asked for layout.
        int childCount = this.documentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PageContainerView pageView = this.documentView.getChildAt(i);
            measurePageView(pageView, 1073741824, 1073741824);
            layoutPageView(pageView);
            pageView.refresh(true);
            androidx.core.view.ViewCompat.postInvalidateOnAnimation(pageView);
        }
        // Below the base zoom, the view re-centres on the focus point over 250 ms after a 50 ms
        // delay. Setting scrolling also lets computeScrollOffset leave the offset unclamped while
        // that happens.
        if (this.zoom < this.baseZoom) {
            this.documentView.postDelayed(() -> scrollToFocus(), 50L);
            this.scrolling = true;
        } else if (!this.touching) {
            this.scrolling = false;
        }
    }

    @Override
    public void scrollToCenter(int i, int i2, int i3) {
        // The deltas are viewWidth/2 - x and viewHeight/2 - y, e.g. x = 700 on a 1080-wide view
        // gives -160, starting from the current offset.
        this.scroller.startScroll(this.scrollX, this.scrollY, (-i) + (this.viewWidth / 2), (-i2) + (this.viewHeight / 2), i3);
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(this.documentView);
    }

    @Override
    public void zoomBy(int i, int i2, int i3, float f, long j) {
        // The factor is relative, e.g. zoom 2.0 with factor 1.5 targets 3.0.
        zoomToDelayed(i, i2, i3, this.zoom * f, j, 0L);
    }

    @Override
    protected void zoomToDelayed(int i, int i2, int i3, float f, long j, long j2) {
        // Runs on the view's message queue after j2 milliseconds; zoomTo and zoomBy pass 0, and
        // ensureVisible passes 100.
        this.documentView.postDelayed(() -> animateToPage(i, i2, i3, f, j), j2);
    }

    @Override
    public void animateToPdfRect(RectF rectF, int i, long j) {
        RectF rectF2 = new RectF();
        // Maps the PDF-space rect into page-relative view pixels with the page's matrix before the
        // page origin is added.
        com.pspdfkit.framework.utilities.TransformationUtils.mapRectTo(rectF, rectF2, getPdfToViewMatrix(i, null));
        animateToPageRect(rectF2, i, j);
    }

    @Override
    protected void animateToViewRect(RectF rectF, long j) {
        if (rectF.width() == 0.0f) {
            return;
        }
        // Unlike animateToPageRect, this shifts the rect by the layout's scroll offset rather than
        // by a page origin. The caller's rect is changed in place.
        int i = this.scrollX;
        int i2 = this.scrollY;
        RectF rectF2 = new RectF(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        rectF.left += i;
        rectF.right += i;
        rectF.top += i2;
        rectF.bottom += i2;
        this.pageRenderer.animateToRect(rectF2, rectF, this.zoom, j);
    }

    @Override
    public void ensureVisible(RectF rectF, int i, long j, boolean z) {
        // Works on a copy, so the caller's PDF rect is untouched. The target page's offset from
        // the current page puts the copy in the current page's frame, where it is tested against
        // the viewport.
        RectF rectF2 = new RectF(rectF);
        com.pspdfkit.framework.utilities.TransformationUtils.mapRect(rectF2, getPdfToViewMatrix(i, null));
        RectF viewportRect = getViewportRect();
        int offsetX = getPageLeft(i) - getPageLeft(this.currentPage);
        int offsetY = getPageTop(i) - getPageTop(this.currentPage);
        rectF2.left += offsetX;
        rectF2.right += offsetX;
        rectF2.top += offsetY;
        rectF2.bottom += offsetY;
        // With z true, it zooms even when the rect is already fully visible.
        if (z || !viewportRect.contains(rectF2)) {
            // The zoom never rises above the current one, e.g. at zoom 2 a 1000x800 viewport and a
            // 500x1600 rect give min(2, 4, 1) = 1. The result is then clamped between the larger
            // of min and fit zoom and the max zoom.
            float fMin = Math.min(this.zoom, Math.min((viewportRect.width() / rectF2.width()) * this.zoom, (viewportRect.height() / rectF2.height()) * this.zoom));
            float minZoom = Math.max(getMinZoom(), getFitZoom());
            float fClampFloat = FrameworkUtils.clampFloat(fMin, minZoom, getMaxZoom());
            // The centre of the original PDF rect is passed on, because animateToPage maps it
            // through the page matrix itself.
            zoomToDelayed((int) rectF.centerX(), (int) rectF.centerY(), i, fClampFloat, j, 100L);
        }
    }

    private void animateToPage(int x, int y, int pageIndex, float zoom, long duration) {
        PointF pointF = new PointF(x, y);
        int i = this.viewWidth;
        int i2 = this.viewHeight;
        com.pspdfkit.framework.utilities.TransformationUtils.mapPoint(pointF, getPdfToViewMatrix(pageIndex, null));
        // The ratio of the target zoom to the current zoom shrinks the view-sized window. E.g. a
        // 1080x1920 view zooming from 1 to 2 gives a 540x960 rect centred on the mapped point,
        // which animateToPageRect then shifts by the page origin.
        float f3 = zoom / this.zoom;
        int i3 = (int) (i / f3);
        int i4 = (int) (i2 / f3);
        RectF rectF = new RectF();
        float f4 = pointF.x;
        int i5 = i3 / 2;
        rectF.left = f4 - i5;
        rectF.right = f4 + i5;
        float f5 = pointF.y;
        int i6 = i4 / 2;
        rectF.top = f5 - i6;
        rectF.bottom = f5 + i6;
        animateToPageRect(rectF, pageIndex, duration);
    }
}
