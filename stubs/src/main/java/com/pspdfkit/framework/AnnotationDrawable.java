// Stand-in for the PDF SDK's AnnotationDrawable (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import com.pspdfkit.ui.drawable.MatrixDrawable;

public class AnnotationDrawable {
    public AnnotationDrawable(MatrixDrawable matrixDrawable, float value) {
    }

    public void draw(Canvas canvas) {}

    public void setBounds(int value, int value2, int value3, int value4) {}
}
