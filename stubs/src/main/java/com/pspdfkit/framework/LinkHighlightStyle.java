// Stand-in for the PDF SDK's LinkHighlightStyle (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class LinkHighlightStyle {
    public int animationPadding;
    public int borderColor;
    public float borderWidth;
    public float cornerRadiusRatio;
    public int highlightColor;
    public int maxCornerRadius;
    public int minCornerRadius;
    public int padding;

    public LinkHighlightStyle(Context context) {
    }
}
