// Stand-in for the PDF SDK's PageScroller (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.views.utils;

import android.content.Context;
import android.widget.Scroller;

public class PageScroller extends Scroller {
    public PageScroller(Context context) {
        super(null);
    }

    public boolean computeScrollOffset() { return false; }

    public void fling(int value, int value2, int value3, int value4) {}

    public void startScroll(int value, int value2, int value3, int value4, int value5) {}
}
