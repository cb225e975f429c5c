// Stand-in for the PDF SDK's ZoomAnimator (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.views.utils;

import android.graphics.RectF;
import com.pspdfkit.framework.ContinuousPageLayout;
import com.pspdfkit.framework.views.document.DocumentView;

public class ZoomAnimator {
    public ZoomAnimator(DocumentView documentView, ContinuousPageLayout continuousPageLayout) {
    }

    public void animateToRect(RectF rectF, RectF rectF2, float value, long value2) {}

    public void animateZoom(int value, int value2, float value3, float value4, long value5) {}

    public static int computeFocus(int value, int value2, int value3, int value4) { return 0; }
}
