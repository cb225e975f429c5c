/*
 * A do-nothing annotation mode handler: it draws nothing, ignores transformation changes, consumes
 * no touch events and reports itself inactive with the NONE tool and default variant. Its only
 * real work is forwarding enter, exit and recycle to the shared AnnotationContext, so the
 * controller can track it like any other mode.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class EmptyAnnotationTool implements AnnotationModeHandler {

    private final AnnotationContext toolController;

    public EmptyAnnotationTool(AnnotationContext toolController) {
        this.toolController = toolController;
    }

    @Override
    public boolean onExitMode() {
        toolController.exitMode(this);
        // Returns false after the controller has been told the mode is exiting.
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onTransformationChanged(Matrix matrix) {
    }

    @Override
    public boolean onRecycleMode() {
        toolController.recycleMode(this);
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves every touch event to other handlers.
        return false;
    }

    @Override
    public AnnotationToolVariant getAnnotationToolVariant() {
        return AnnotationToolVariant.defaultVariant();
    }

    @Override
    public SpecialModeType getModeType() {
        return SpecialModeType.NONE_ANNOTATIONS;
    }

    @Override
    public void onEnterMode(AnnotationEditingController annotationEditingController) {
        this.toolController.enterMode((AnnotationModeHandler) this);
    }
}
