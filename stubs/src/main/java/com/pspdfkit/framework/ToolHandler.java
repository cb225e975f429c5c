// Stand-in for the PDF SDK's ToolHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public interface ToolHandler {
    void attachToView(AnnotationView annotationView);

    boolean cancel();

    boolean discard();

    boolean finish();

    AnnotationType getAnnotationType();

    AnnotationTool getTool();

    AnnotationToolVariant getToolVariant();

    void onDraw(Canvas canvas);

    void onMatrixChanged(Matrix matrix);

    boolean onTouchEvent(MotionEvent motionEvent);
}
