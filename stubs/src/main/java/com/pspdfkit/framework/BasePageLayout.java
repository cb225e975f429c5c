// Stand-in for the PDF SDK's BasePageLayout (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;
import com.pspdfkit.annotations.Document;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;
import java.util.List;

public class BasePageLayout {
    public float baseZoom;
    public float defaultZoom;
    public Document document;
    public DocumentView documentView;
    public float maxZoom;
    public float minZoom;
    public PageMapper pageMapper;
    public List<Size> pageSizes;
    public int pageSpacing;
    public boolean touching;
    public int viewHeight;
    public int viewWidth;

    public BasePageLayout(DocumentView documentView, int value, int value2, float value3, float value4, float value5, int value6, boolean enabled, PageMapper pageMapper) {
    }

    protected void animateToPageRect(RectF rectF, int i, long j) {}

    public void animateToPdfRect(RectF rectF, int i, long j) {}

    protected void animateToViewRect(RectF rectF, long j) {}

    public void centerContent(boolean animated) {}

    public boolean computeScrollOffset() { return false; }

    public RectF constrainRect(RectF rectF) { return null; }

    public void ensureVisible(RectF rectF, int i, long j, boolean z) {}

    public int findVisiblePage(int x, int y) { return 0; }

    public int getContentBottom() { return 0; }

    public int getContentLeft() { return 0; }

    public int getContentRight() { return 0; }

    public int getContentTop() { return 0; }

    public int getCurrentPage() { return 0; }

    public int getFitZoom() { return 0; }

    public int getLeftPadding() { return 0; }

    public int getMaxScrollX() { return 0; }

    public int getMaxScrollY() { return 0; }

    public float getMaxZoom() { return 0f; }

    public int getMinScrollY() { return 0; }

    public int getMinZoom() { return 0; }

    public int getPageIndexAt(int value, int value2) { return 0; }

    public int getPageLeft(int value) { return 0; }

    public int getPageOffsetAt(int x, int y) { return 0; }

    public Size getPageSize(int i) { return null; }

    public int getPageTop(int value) { return 0; }

    public int getPageX(int page) { return 0; }

    public int getPageY(int page) { return 0; }

    public Matrix getPdfToViewMatrix(int value, Object object) { return null; }

    public int getScaledPageHeight(int i) { return 0; }

    public RectF getViewportRect() { return null; }

    public RectF getVisibleRect() { return null; }

    public float getZoomForPage(int i) { return 0f; }

    public void goToPage(int i) {}

    public void invalidateLayout(boolean enabled) {}

    public boolean isScrolling() { return false; }

    public void layoutChild(PageListener pageListener) {}

    public void layoutPageView(PageContainerView pageView) {}

    public void measureChild(PageListener pageListener, int value, int value2) {}

    public void measurePageView(PageContainerView pageView, int i, int i2) {}

    public boolean onDoubleTap(int x, int y) { return false; }

    public void onGestureEnd(boolean z) {}

    public void onGestureFinished() {}

    public boolean onScale(float scaleFactor, float focusX, float focusY) { return false; }

    public boolean onScaleBegin(float scaleFactor, float focusX, float focusY) { return false; }

    public boolean onScroll(int velocityX, int velocityY) { return false; }

    public boolean onTouchDown() { return false; }

    public void onZoomEnd(float f) {}

    public void resetLayout() {}

    public boolean scrollBy(int dx, int dy) { return false; }

    public void scrollToCenter(int i, int i2, int i3) {}

    public void scrollToPage(int page, boolean animated) {}

    public void zoomBy(int i, int i2, int i3, float f, long j) {}

    public void zoomTo(int i, int i2, int i3, float f, long j) {}

    public boolean zoomToContentAt(int i, int i2) { return false; }

    protected void zoomToDelayed(int i, int i2, int i3, float f, long j, long j2) {}
}
