// Stand-in for the PDF SDK's PageScroller (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.view.View;
import com.pspdfkit.annotations.Document;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

/**
 * The constructor ignores every argument, so each public field keeps its Java default. Each method
 * returns 0, 0f, false or null, or does nothing, whatever its inputs, and the nested PageSizes and
 * ZoomScroller do the same.
 */
public class PageScroller {
    public float baseZoomScale;
    public int currentPage;
    public Document document;
    public View documentView;
    public int lastX;
    public int lastY;
    public PageMapper pageMapper;
    public int pageScrollX;
    public int pageScrollY;
    public PageScroller pageScroller;
    public PageScroller.PageSizes pageSizes;
    public int pageSpacing;
    public boolean scrollLocked;
    public int viewHeight;
    public int viewWidth;
    public float zoomScale;
    public PageScroller.ZoomScroller zoomScroller;
    public boolean zoomed;

    public PageScroller(DocumentView documentView, int value, int value2, float value3, float value4, float value5, int value6, boolean enabled, boolean enabled2, boolean enabled3, PageMapper pageMapper) {
    }

    public int getBaseContentHeight() { return 0; }

    public int getClampedScrollX() { return 0; }

    public int getContentHeight() { return 0; }

    public int getContentWidth() { return 0; }

    public int getCurrentPage() { return 0; }

    public int getDocumentPageAtPosition(int pageCX, int scrollX) { return 0; }

    public int getMaxScrollX() { return 0; }

    public int getMaxScrollY() { return 0; }

    public int getPageAtPosition(int pageCX, int scrollX) { return 0; }

    public float getPageHeight(int value) { return 0f; }

    public int getPageOffsetX(int page) { return 0; }

    public int getPageOffsetY(int page) { return 0; }

    public Size getPageSize(int focusedPage) { return null; }

    public float getPageWidth(int value) { return 0f; }

    public int getVerticalScrollOffset() { return 0; }

    public int getZoomedContentHeight() { return 0; }

    public boolean isSinglePage(int value) { return false; }

    public boolean isZoomedOut(boolean enabled) { return false; }

    public boolean onFling(int scrollXDiff, int scrollYDiff) { return false; }

    public boolean onScroll(int finalScrollX, int finalScrollY) { return false; }

    public boolean onScrollUpdated() { return false; }

    public int resolveDocumentPage(int value) { return 0; }

    public int resolvePage(int value) { return 0; }

    public void scrollToPage(int value) {}

    public void startScroll(int value, int value2, int value3, int value4, int value5) {}

    public void zoomBy(int lastWhichPage, int lastScrollYDiff, int lastScrollXDiff, float scaleDiff, long durationMS) {}

    public void zoomTo(int value, int value2, int value3, float value4, long value5) {}

    public static class PageSizes {
        public Size get(int value) { return null; }
    }

    public static class ZoomScroller {
        public void fling(int value, int value2, int value3, int value4) {}

        public void forceFinished(boolean enabled) {}

        public void startScroll(int value, int value2, int value3, int value4, int value5) {}
    }
}
