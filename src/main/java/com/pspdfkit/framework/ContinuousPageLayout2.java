/*
 * Lays out document pages in one horizontal row, each page vertically centered within a band as
 * tall as the tallest scaled page, and handles scrolling, flinging, double-tap and pinch zoom for
 * that row. The constructor precomputes each view position's unscaled x offset. getPageX scales
 * that offset by the zoom while keeping the gaps between pages at a fixed pixel size, and
 * findVisiblePage and scrollToPage build on getPageX. The fields savedZoom and zoomStart carry the
 * scaled content height and width, and onScale rescales them together with zoom. All motion goes
 * through the shared Scroller, after which the document view is asked to redraw.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.Scroller;

import com.pspdfkit.framework.utilities.MatrixUtils;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.framework.views.utils.RangeUtils;
import com.pspdfkit.utils.Size;

import androidx.core.view.ViewCompat;

public final class ContinuousPageLayout2 extends ContinuousPageLayout {
    private final PointF downPoint;
    private final Matrix matrix;
    private final PointF movePoint;
    /**
     * Unscaled left edge of each view position, the sum of earlier page widths and gaps; there is
     * one entry per page.
     */
    private int[] pageOffsets;

    public ContinuousPageLayout2(DocumentView documentView, int width, int height, float initialZoom, float minZoom, float maxZoom, int pageSpacing, boolean layoutFlag, PageMapper pageMapper) {
        super(documentView, width, height, initialZoom, minZoom, maxZoom, pageSpacing, layoutFlag, pageMapper);
        this.downPoint = new PointF();
        this.movePoint = new PointF();
        this.matrix = new Matrix();
        // Raises savedZoom to the tallest page height scaled by initialZoom, which the rest of the
        // class uses as the content height.
        for (Size size : this.pageSizes) {
            if (size.height * initialZoom > this.savedZoom) {
                this.savedZoom = size.height * initialZoom;
            }
        }
        this.zoomStart *= initialZoom;
        // Centers the content band vertically, e.g. a view height of 1000 and a content height of
        // 800 give scrollY 100.
        this.scrollY = (height - ((int) this.savedZoom)) / 2;
        int pageCount = this.document.getPageCount();
        this.pageOffsets = new int[pageCount];
        this.pageOffsets[0] = 0;
        // Each offset adds the width of the page shown at the previous view position plus one gap;
        // widths 500 and 600 with spacing 20 give offsets 0, 520 and 1140.
        for (int page = 1; page < pageCount; page++) {
            int previousPage = pageMapper.mapToPage(page - 1);
            int[] offsets = this.pageOffsets;
            offsets[page] = (int) (offsets[page - 1] + this.pageSizes.get(previousPage).width + pageSpacing);
        }
        int lastPage = pageCount - 1;
        this.savedZoomY = this.savedZoom;
        // Total content width is the last offset plus the last page's width, scaled by initialZoom
        // together with the gaps.
        this.savedZoomX = this.zoomStart = (this.pageOffsets[lastPage] + this.pageSizes.get(pageMapper.mapToPage(lastPage)).width) * initialZoom;
        // Shifts scrollX so page 0 sits centered in the view; the zero-length scroll then brings
        // the scroller's position in line with scrollX and scrollY.
        int pageX = -getPageX(0);
        this.scrollX = (documentView.getWidth() - getScaledPageWidth(0)) / 2 + pageX;
        this.scroller.startScroll(this.scrollX, this.scrollY, 0, 0, 0);
    }

    @Override
    public void scrollToPage(int page, boolean animated) {
        int duration = 0;
        // Page center minus view center; scrolling by its negation centers the page horizontally.
        int pageX = getPageX(page) + ((getScaledPageWidth(page) - this.documentView.getWidth()) / 2);
        this.scroller.forceFinished(true);
        Scroller scroller = this.scroller;
        int startX = this.scrollX;
        int startY = this.scrollY;
        int dx = -pageX;
        if (animated) {
            duration = 250;
        }
        scroller.startScroll(startX, startY, dx, 0, duration);
        // Without animation scrollX jumps to the target at once; only the horizontal position is
        // updated here.
        if (!animated) {
            this.scrollX = this.scroller.getFinalX();
        }
        ViewCompat.postInvalidateOnAnimation(this.documentView);
    }

    @Override
    public int getPageX(int page) {
        // Scales only the page widths in the offset and adds the gaps back unscaled, so gaps keep
        // their pixel size: position 2 with offset 1140, spacing 20 and zoom 2 gives (1140 - 40) *
        // 2 + 40 = 2240, plus scrollX.
        int viewPosition = this.pageMapper.mapToView(page);
        int pageOffset = this.pageOffsets[viewPosition];
        int spacing = viewPosition * this.pageSpacing;
        return (int) ((pageOffset - spacing) * this.zoom + spacing) + this.scrollX;
    }

    @Override
    public int getPageY(int page) {
        // Centers the page within the content band and clamps at 0 for the tallest page: a band of
        // 800 and a scaled page height of 600 give 100, plus scrollY.
        return ((int) Math.max((this.savedZoom - (this.pageSizes.get(page).height * this.zoom)) / 2.0f, 0.0f)) + this.scrollY;
    }

    protected int getPageWidth(int page) {
        throw new AbstractMethodError();
    }

    protected int getPageHeight(int page) {
        throw new AbstractMethodError();
    }

    @Override
    public boolean onScroll(int velocityX, int velocityY) {
        // Flings are ignored while animating is set, as onScaleBegin does.
        if (this.animating) {
            return false;
        }
        this.scroller.forceFinished(true);
        // When the content is shorter than the view, a diagonal fling loses its vertical part,
        // while a purely vertical fling is kept; velocities are negated to turn them into
        // scroll-position changes.
        if (this.viewHeight > this.savedZoom) {
            int flingY = velocityX != 0 && velocityY != 0 ? 0 : velocityY;
            this.scroller.fling(this.scrollX, this.scrollY, -velocityX, -flingY);
        } else {
            this.scroller.fling(this.scrollX, this.scrollY, -velocityX, -velocityY);
        }
        ViewCompat.postInvalidateOnAnimation(this.documentView);
        return true;
    }

    @Override
    public boolean scrollBy(int dx, int dy) {
        this.scroller.forceFinished(true);
        Scroller scroller = this.scroller;
        // The vertical part of a diagonal drag is dropped only when the content fits in the view
        // height; the zero duration applies the move immediately.
        if (dx == 0 || dy == 0 || this.viewHeight < this.savedZoom) {
            scroller.startScroll(this.scrollX, this.scrollY, -dx, -dy, 0);
        } else {
            scroller.startScroll(this.scrollX, this.scrollY, -dx, 0, 0);
        }
        ViewCompat.postInvalidateOnAnimation(this.documentView);
        return true;
    }

    @Override
    public int getMinScrollY() {
        // Positive only when the content band is shorter than the view, e.g. view 1000 and band
        // 800 give 200.
        return Math.max(0, this.viewHeight - ((int) this.savedZoom));
    }

    @Override
    public int getVerticalPadding() {
        // Negative overflow of the band past the view height, or 0 when it fits.
        return Math.min(0, this.viewHeight - ((int) this.savedZoom));
    }

    @Override
    public int getLeftPadding() {
        // Half the horizontal slack when the row is narrower than the view, otherwise 0.
        return (int) (this.zoomStart > ((float) this.viewWidth) ? 0.0f : (((float) this.viewWidth) - this.zoomStart) / 2.0f);
    }

    @Override
    public int getHorizontalPadding() {
        // A wider row gives its negative overflow; a narrower one gives half the slack.
        if (this.zoomStart > ((float) this.viewWidth)) {
            return (int) (((float) this.viewWidth) - this.zoomStart);
        }
        return (int) ((((float) this.viewWidth) - this.zoomStart) / 2.0f);
    }

    @Override
    public int getPageOffsetAt(int x, int y) {
        // Converts the view position found by findVisiblePage into a page index.
        return this.pageMapper.mapToPage(findVisiblePage(x, y));
    }

    @Override
    public int findVisiblePage(int x, int y) {
        // Returns a view position, not a page index: 0 when the first page starts at or right of
        // the view's left edge, the last position when the last page ends inside the view,
        // otherwise the position whose left edge is at or before viewWidth / 2 + x and whose
        // successor starts after it.
        int firstPage = this.pageMapper.mapToPage(0);
        int lastPage = this.pageMapper.mapToPage(this.pageOffsets.length - 1);
        if (getPageX(firstPage) >= 0) {
            return 0;
        }
        if (getPageX(lastPage) + getScaledPageWidth(lastPage) <= this.viewWidth) {
            return this.pageOffsets.length - 1;
        }
        // Example: viewWidth 1000 and x 0 give 500; with pages starting at -300 and 400, position
        // 0 is returned.
        int center = this.viewWidth / 2 + x;
        if (center < getPageX(firstPage)) {
            return 0;
        }
        for (int position = 0; position < this.pageOffsets.length - 1; position++) {
            int page = this.pageMapper.mapToPage(position);
            int nextPage = this.pageMapper.mapToPage(position + 1);
            if (getPageX(page) <= center && center < getPageX(nextPage)) {
                return position;
            }
        }
        return this.pageOffsets.length - 1;
    }

    @Override
    public boolean onDoubleTap(int x, int y) {
        if (super.onDoubleTap(x, y)) {
            return true;
        }
        float zoom = this.zoom;
        // When zoomed, this animates back to the default zoom around a y at the center of the
        // overlap between a band of height savedZoom / zoom centered in the view and the current
        // content span.
        if (zoom != this.defaultZoom) {
            int viewHeight = this.viewHeight;
            float contentHeight = this.savedZoom;
            int visibleHeight = (int) (contentHeight / zoom);
            int visibleTop = (viewHeight - visibleHeight) / 2;
            int contentTop = this.scrollY;
            int targetY = RangeUtils.getIntersectionCenter(visibleTop, visibleHeight + visibleTop, contentTop, ((int) contentHeight) + contentTop);
            this.pageRenderer.animateZoom(x, targetY, this.zoom, this.defaultZoom, 250L);
        } else {
            // Otherwise this zooms in 2.5 times around the tap with y clamped to minY and
            // viewHeight - minY: zoom 1 and scrollY 100 give minY 2.5 / 1.5 * 100 = 166 and, in a
            // view 1000 high, maxY 834; an empty range falls back to the view center.
            float targetZoom = zoom * 2.5f;
            int minY = (int) (targetZoom / (targetZoom - 1.0f) * this.scrollY);
            int viewHeight = this.viewHeight;
            int maxY = viewHeight - minY;
            int targetY = minY >= maxY ? viewHeight / 2 : FrameworkUtils.clampInt(y, minY, maxY);
            this.pageRenderer.animateZoom(x, targetY, this.zoom, targetZoom, 250L);
        }
        return true;
    }

    @Override
    public void centerContent(boolean animated) {
        int duration = 0;
        // Only content shorter than the view is recentered vertically, and only when it is not
        // already centered.
        if (this.savedZoom <= ((float) this.viewHeight)) {
            int targetY = (this.viewHeight - ((int) this.savedZoom)) / 2;
            if (targetY != this.scrollY) {
                this.scroller.forceFinished(true);
                Scroller scroller = this.scroller;
                int startX = this.scrollX;
                int startY = this.scrollY;
                int dy = targetY - startY;
                if (animated) {
                    duration = 250;
                }
                scroller.startScroll(startX, startY, 0, dy, duration);
                ViewCompat.postInvalidateOnAnimation(this.documentView);
            }
        }
    }

    @Override
    public boolean onScaleBegin(float scaleFactor, float focusX, float focusY) {
        // Records the current page in pageGap and maps the focus through that page's
        // transformation into downPoint; onScale measures movement against both.
        this.animating = true;
        this.scrolling = true;
        this.focusX = focusX;
        this.focusY = focusY;
        this.pageGap = this.currentPage;
        this.downPoint.set(focusX, focusY);
        this.documentView.getTransformation(this.pageGap, this.matrix, true);
        MatrixUtils.transformPoint(this.downPoint, this.matrix);
        return true;
    }

    @Override
    public boolean onScale(float scaleFactor, float focusX, float focusY) {
        this.scrolling = true;
        float newZoom = FrameworkUtils.clampFloat(scaleFactor * this.zoom, this.minZoom, this.maxZoom);
        float zoom = this.zoom;
        // At the zoom limits the clamped zoom equals the current one, and nothing changes.
        if (newZoom == zoom) {
            return true;
        }
        float ratio = newZoom / zoom;
        this.zoom = newZoom;
        // Scales only the page part of the row width and keeps the gaps fixed, matching getPageX:
        // width 1120 for two pages with spacing 20 becomes (1120 - 20) * 2 + 20 = 2220 at ratio 2.
        this.zoomStart = (this.zoomStart - ((this.documentView.getPageCount() - 1) * this.pageSpacing)) * ratio + ((this.documentView.getPageCount() - 1) * this.pageSpacing);
        this.savedZoom *= ratio;
        // The focus is mapped through the same page's transformation, and its offset from
        // downPoint is converted to the scroll distance applied immediately below, with y negated.
        PointF point = this.movePoint;
        point.set(focusX, focusY);
        this.documentView.getTransformation(this.pageGap, this.matrix, true);
        MatrixUtils.transformPoint(point, this.matrix);
        int dx = (int) MatrixUtils.transformLength(point.x - this.downPoint.x, this.matrix);
        int dy = (int) -MatrixUtils.transformLength(point.y - this.downPoint.y, this.matrix);
        this.scroller.forceFinished(true);
        this.scroller.startScroll(this.scrollX, this.scrollY, dx, dy, 0);
        int childCount = this.documentView.getChildCount();
        // Every child must be a PageListener; each is remeasured, laid out and rerendered at the
        // new zoom.
        for (int index = 0; index < childCount; index++) {
            PageListener pageListener = (PageListener) this.documentView.getChildAt(index);
            // 1073741824 is MeasureSpec.EXACTLY.
            measureChild(pageListener, 1073741824, 1073741824);
            layoutChild(pageListener);
            pageListener.refreshRendering();
            ViewCompat.postInvalidateOnAnimation(pageListener);
        }
        return true;
    }

    @Override
    public RectF constrainRect(RectF rectF) {
        float scrollY;
        float scrollX;
        // Works on a copy, so the passed rectangle is left unchanged.
        RectF rectF2 = new RectF(rectF);
        float pageHeight = (float) getScaledPageHeight(this.currentPage);
        // A rect taller than the current page is shifted so its excess splits around the page,
        // e.g. page 800 and rect 50 to 900 shift by -75; otherwise it moves up just enough to end
        // at the page bottom, but never past its own top.
        if (pageHeight < rectF2.height()) {
            scrollY = -(rectF2.top + ((float) (((int) (rectF2.height() - pageHeight)) / 2)));
        } else {
            scrollY = -Math.min(rectF2.top, Math.max(rectF2.bottom - pageHeight, 0.0f));
        }
        // Horizontally, a rect past the row's right end is pulled back to end at zoomStart;
        // otherwise a rect left of scrollX is pushed right to start there.
        if (this.zoomStart < rectF2.right) {
            scrollX = this.zoomStart - rectF2.right;
        } else {
            scrollX = -Math.min(rectF2.left - ((float) this.scrollX), 0.0f);
        }
        rectF2.top += scrollY;
        rectF2.bottom += scrollY;
        rectF2.left += scrollX;
        rectF2.right += scrollX;
        return rectF2;
    }
}
