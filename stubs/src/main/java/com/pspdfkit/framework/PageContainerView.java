// Stand-in for the PDF SDK's PageContainerView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.RectF;

public class PageContainerView extends PageListener {
    public PageContainerView() {
        super(null);
    }

    public RectF getContentRectAt(int value, int value2) { return null; }

    public void refresh(boolean enabled) {}
}
