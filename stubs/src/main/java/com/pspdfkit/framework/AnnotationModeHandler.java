// Stand-in for the PDF SDK's AnnotationModeHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public interface AnnotationModeHandler {
    AnnotationTool getAnnotationTool();

    AnnotationToolVariant getAnnotationToolVariant();

    SpecialModeType getModeType();

    boolean isActive();

    void onDraw(Canvas canvas);

    void onEnterMode(AnnotationEditingController annotationEditingController);

    boolean onExitMode();

    boolean onRecycleMode();

    boolean onTouchEvent(MotionEvent motionEvent);

    void onTransformationChanged(Matrix matrix);
}
