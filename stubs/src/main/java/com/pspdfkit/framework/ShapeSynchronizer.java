// Stand-in for the PDF SDK's ShapeSynchronizer (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.RectF;
import com.pspdfkit.annotations.Annotation;

public class ShapeSynchronizer<T> {
    public ShapeSynchronizer.Drawer drawer;
    public StrokeStyleItem shape;

    public ShapeSynchronizer(StrokeStyleItem strokeStyleItem) {
    }

    public Annotation createAnnotation(int i, Matrix matrix, float f) { return null; }

    public boolean readFromAnnotation(Annotation annotation, Matrix annotationToWorldMatrix, float renderScale, boolean ignoreZoom) { return false; }

    public void setState(RenderableShape.RenderState state) {}

    public boolean updateAnnotation(Annotation annotation, Matrix matrix, float f) { return false; }

    protected boolean writeToAnnotation(Annotation annotation) { return false; }

    public static class Drawer {
        public RectF getBounds() { return null; }

        public ShapeAnnotationDrawer.ShapeType getShapeType() { return null; }

        public void setBounds(RectF rectF) {}

        public void setState(RenderableShape.RenderState renderState) {}
    }
}
