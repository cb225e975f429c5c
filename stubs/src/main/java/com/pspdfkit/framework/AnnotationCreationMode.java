// Stand-in for the PDF SDK's AnnotationCreationMode (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public interface AnnotationCreationMode {
    AnnotationTool getAnnotationTool();

    AnnotationToolVariant getAnnotationToolVariant();

    AnnotationType getModeType();

    boolean isBusy();

    void onAttach(ModeContainer modeContainer);

    boolean onDetach();

    void onDraw(Canvas canvas);

    void onMatrixChanged(Matrix matrix);

    boolean onRecycle();

    boolean onTouchEvent(MotionEvent motionEvent);
}
