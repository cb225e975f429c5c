/*
 * Lays out document pages horizontally as two-page spreads, keeping one x offset per page so that
 * both pages of a spread share the same value. Scroll limits, content width and the page found at
 * a position are all read from that offset table. The vertical offset stays zero unless the zoom
 * differs from the base scale. Gesture handlers either pan inside a zoomed spread through
 * zoomScroller or move whole spreads through pageScroller, and both read the edge flags that
 * onScrollUpdated refreshes.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

public class DoublePageHorizontalScroller extends PageScroller {

  public DoublePageHorizontalScroller(final DocumentView documentView, final int edgeSpacingPx,
      final int initialZoom, final float minZoomScale, final float maxZoomScale,
      final float zoomStep, final int paddingBottom, final boolean interactive,
      final boolean skipFirstPage, final boolean keepFirstScrollable,
      final PageMapper pageMapper) {
    super(documentView, edgeSpacingPx, initialZoom, minZoomScale, maxZoomScale, zoomStep,
        paddingBottom, interactive, skipFirstPage, keepFirstScrollable, pageMapper);

    // With step s = viewWidth + edgeSpacingPx + paddingBottom and 5 pages, offsets are 0, s, s, 2s,
    // 2s, so page 0 stands alone. With skipFirstPage they are 0, 0, s, s, 2s. Each pair takes one
    // view width plus spacing.
    final int pageCount = document.getPageCount();
    this.pageOffsets = new int[pageCount];
    if (pageCount > 0) {
      this.pageOffsets[0] = 0;
      if (pageCount > 1) {
        int startingOffset = 1;
        if (skipFirstPage) {
          this.pageOffsets[1] = 0;
          startingOffset = 2;
        }
        for (int i = startingOffset; i < pageCount; ++i) {
          // Page i sits one step after the page two places back, which holds the same slot in the
          // previous spread; Math.max makes i = 1 read page 0 when the first page isn't skipped.
          final int previousSecondPageIndex = Math.max(i - 2, 0);
          this.pageOffsets[i] = this.pageOffsets[previousSecondPageIndex] + viewWidth + edgeSpacingPx + paddingBottom;
        }
      }

      // Reset to initial visible page.
      scrollToPage(currentPage);
    }
  }

  private int[] pageOffsets;
  /**
   * Set in onScrollUpdated and read by onScroll and onFling to stop a zoomed pan that pushes past
   * the left or right edge.
   */
  private boolean atStartEdge = false;
  private boolean atEndEdge = false;

  @Override public Size getPageSize(int focusedPage) {
    return pageSizes.get(focusedPage);
  }

  @Override public int getClampedScrollX() {
    return Math.max(documentView.getScrollX(), 0);
  }

  /**
   * In the five-page example above this is 2s, which makes the content viewWidth + 2s wide.
   */
  @Override public int getMaxScrollX() {
    int lastPage = document.getPageCount() - 1;
    return getPageOffsetX(lastPage);
  }

  @Override public int getPageOffsetX(int page) {
    return pageOffsets[page];
  }

  @Override public int getPageOffsetY(int page) {
    return 0;
  }

  @Override public int getContentWidth() {
    return viewWidth + getMaxScrollX();
  }

  @Override public int getMaxScrollY() {
    return 0;
  }

  /**
   * Returns the page whose interval [offset[i], offset[i+1]) holds pageCX plus half the view
   * width. Paired pages share an offset, so the first page of a pair has an empty interval and the
   * second page wins. Example without skipping, 5 pages: a point at s + 10 fails for pages 0 and 1
   * and matches page 2. Any point that no earlier interval holds, including one past 2s, yields
   * the last page.
   */
  @Override public int getPageAtPosition(int pageCX, int scrollX) {
    final int newFocusedPage;
    pageCX += viewWidth / 2;

    // This is the result only when the table is empty, because otherwise the last loop pass always
    // assigns found.
    newFocusedPage = pageMapper.mapToView(currentPage);

    final int pageCount = pageOffsets.length;
    int found = newFocusedPage;
    for (int i = 0; i < pageCount; ++i) {
      if (i == pageCount - 1) {
        found = i;
        break;
      }
      if (pageOffsets[i] <= pageCX && pageCX < pageOffsets[i+1]) {
        found = i;
        break;
      }
    }

    return resolvePage(found);
  }
  
  @Override public int getDocumentPageAtPosition(int pageCX, int scrollX) {
    return resolveDocumentPage(pageMapper.mapToPage(getPageAtPosition(pageCX, scrollX)));
  }

  @Override public int getCurrentPage() {
    return currentPage;
  }

  @Override public int getContentHeight() {
    return viewHeight + ((zoomScale != baseZoomScale) ? getZoomedContentHeight() - getBaseContentHeight() : 0);
  }

  @Override public int getVerticalScrollOffset() {
    return (zoomScale != baseZoomScale) ? -pageScrollY : 0;
  }

  @Override public boolean onScrollUpdated() {
    super.onScrollUpdated();

    // Invalidate the fling animations. If there was no fling in progress, this call will
    // have no effect.
    zoomScroller.forceFinished(true);

    // Track whether we are at the "edges" - the first or last pages.
    atStartEdge = pageScrollX >= 0;
    // The spread's right edge is pageScrollX plus the scaled page width, plus pageSpacing when two
    // pages show. Example: a width of 400 at zoom 2 with spacing 10 gives 810, and at pageScrollX
    // -300 the edge lands at 510, which fits a 600 px view.
    atEndEdge = pageScrollX + ((int) (getPageWidth(currentPage) * zoomScale))
        + (isSinglePage(currentPage) ? 0 : pageSpacing) <= viewWidth;

    return true;
  }

  @Override public void zoomBy(int lastWhichPage, int lastScrollYDiff, int lastScrollXDiff,
      float scaleDiff, long durationMS) {
    float newScale = zoomScale * scaleDiff;
    zoomTo(lastWhichPage, lastScrollYDiff, lastScrollXDiff, newScale, durationMS);
  }

  @Override public boolean onFling(int scrollXDiff, int scrollYDiff) {
    if (scrollLocked) return false;
    
    // Check the current zoom.
    boolean canScroll = !((atStartEdge && scrollXDiff < 0) || (atEndEdge && scrollXDiff > 0)) && zoomed;
    if (!canScroll) {
      canScroll = !isZoomedOut(false);
    }

    // If we are zoomed in
    if (canScroll) {
      // Cancel the current fling.
      zoomScroller.forceFinished(true);
      int scaledWidth = (int) (getPageWidth(currentPage) * zoomScale)
          + (isSinglePage(currentPage) ? 0 : pageSpacing);
      int destDy = (int) (getPageHeight(currentPage) * zoomScale) < viewHeight ? 0 : scrollYDiff;
      // On any axis where the scaled content is smaller than the view, the delta is dropped; the
      // remaining deltas are passed to the scroller negated.
      int destDx = scaledWidth < viewWidth ? 0 : scrollXDiff;

      zoomScroller.fling(pageScrollX, pageScrollY, -destDx, -destDy);
    } else {
      int lastP = document.getPageCount() - 1;
      int currentPage = getPageAtPosition(lastX, lastY);
      // Steps two pages, one spread, in the fling's direction and clamps the result to the
      // document. From page 2 a positive fling targets page 4, and a zero delta keeps the same
      // page. The view then animates over 250 ms from its scrollX to that page's offset.
      currentPage = FrameworkUtils.clampInt((int) Math.signum(scrollXDiff) * 2 + currentPage, 0, lastP);
      int scrollToX = getPageOffsetX(currentPage);
      int scrollX = documentView.getScrollX();
      int scrollToXDiff = scrollToX - scrollX;
      pageScroller.startScroll(documentView.getScrollX(), documentView.getScrollY(), scrollToXDiff, 0, 250);
    }
    // Schedules the next frame so the scroller animation that was just started gets drawn.
    androidx.core.view.ViewCompat.postInvalidateOnAnimation(documentView);

    return true;
  }

  @Override public boolean onScroll(int finalScrollX, int finalScrollY) {
    // Uses the same edge and axis rules as onFling, but with zero duration so the move takes
    // effect at once. When not panning, the whole view shifts by the raw deltas.
    boolean canScroll = !((atStartEdge && finalScrollX < 0) || (atEndEdge && finalScrollX > 0)) && zoomed;
    if (!canScroll) {
      canScroll = !isZoomedOut(false);
    }
    
    // If we are zoomed in
    if (canScroll) {
      int scaledWidth = (int) (getPageWidth(currentPage) * zoomScale)
          + (isSinglePage(currentPage) ? 0 : pageSpacing);
      int destDy = (int) (getPageHeight(currentPage) * zoomScale) < viewHeight ? 0 : finalScrollY;
      int destDx = scaledWidth < viewWidth ? 0 : finalScrollX;

      zoomScroller.startScroll(pageScrollX, pageScrollY, -destDx, -destDy, 0);
    } else {
      pageScroller.startScroll(documentView.getScrollX(), documentView.getScrollY(), finalScrollX, finalScrollY, 0);
    }
    androidx.core.view.ViewCompat.postInvalidateOnAnimation(documentView);
    
    return true;
  }
}
