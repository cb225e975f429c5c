// Stand-in for the PDF SDK's AnnotationSelectionLayout (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Rect;
import android.view.View;

public class AnnotationSelectionLayout {
    public int getBottom() { return 0; }

    public int getHeight() { return 0; }

    public int getLeft() { return 0; }

    public int getMeasuredHeight() { return 0; }

    public int getMeasuredWidth() { return 0; }

    public Rect getRectForView(View view, Rect rect) { return null; }

    public int getRight() { return 0; }

    public int getTop() { return 0; }

    public int getWidth() { return 0; }

    public void invalidate() {}

    public void requestLayoutUpdate() {}

    public enum ScaleHandle {
        ROTATION,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP_CENTER,
        BOTTOM_CENTER,
        CENTER_LEFT,
        CENTER_RIGHT;
    }
}
