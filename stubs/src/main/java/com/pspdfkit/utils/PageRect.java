// Stand-in for the PDF SDK's PageRect (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class PageRect {
    public PageRect(RectF rectF) {
    }

    public RectF getScreenRect() { return null; }

    public void updatePageRect(Matrix matrix) {}

    public void updateScreenRect(Matrix matrix) {}
}
