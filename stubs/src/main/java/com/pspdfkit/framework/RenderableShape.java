// Stand-in for the PDF SDK's RenderableShape (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public interface RenderableShape {
    void draw(Canvas canvas, Paint paint, Paint paint2, Matrix matrix, float value);

    RenderableShape.RenderState getState();

    void setState(RenderableShape.RenderState renderState);

    public enum RenderState {
        DONE,
        IN_PROGRESS,
        RENDERED;
    }

    public enum State {
        ;
    }
}
