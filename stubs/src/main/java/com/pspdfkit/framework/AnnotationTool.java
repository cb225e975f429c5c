// Stand-in for the PDF SDK's AnnotationTool (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolType;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import java.util.List;

public abstract class AnnotationTool implements ToolHandler {
    public int pageIndex;

    public AnnotationTool() {
    }

    public AnnotationTool(AnnotationContext annotationContext, AnnotationToolVariant annotationToolVariant) {
    }

    public void attach(PageView pageView) {}

    protected Annotation createAnnotation(List domainPointPath) { return null; }

    public AnnotationType getAnnotationType() { return null; }

    public AnnotationToolType getToolType() { return null; }

    public AnnotationToolVariant getToolVariant() { return null; }

    public boolean onDetach() { return false; }

    public void onDraw(Canvas canvas) {}

    public void onMatrixChanged(Matrix currentMatrix) {}

    public boolean onPause() { return false; }

    public boolean onStop() { return false; }

    public boolean onTouchEvent(MotionEvent event) { return false; }

    public void attachToView(AnnotationView annotationView) {}

    public boolean cancel() { return false; }

    public boolean discard() { return false; }

    public boolean finish() { return false; }

    public com.pspdfkit.ui.special_mode.controller.AnnotationTool getTool() { return null; }
}
