// Stand-in for the PDF SDK's ShapeController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import com.pspdfkit.annotations.Annotation;
import java.util.List;

public class ShapeController<T> {
    public ShapeController.Shape shape;

    public ShapeController(InkShape inkShape) {
    }

    public boolean createAnnotation(Annotation annotation, Matrix viewToPdf, float drawingScale) { return false; }

    public Annotation getAnnotationAt(int id, Matrix viewToPdf, float drawingScale) { return null; }

    public void onStateChanged(DrawingShape.RenderState newState) {}

    public boolean updateAnnotation(Annotation annotation, Matrix pdfToView, float drawingScale, boolean checkMatrix) { return false; }

    public static class Shape {
        public int getColor() { return 0; }

        public List<List<PointF>> getLines() { return null; }

        public float getOpacity() { return 0f; }

        public float getThickness() { return 0f; }

        public void invalidate() {}

        public boolean isEmpty() { return false; }

        public void setLines(List<List<PointF>> list, Matrix matrix, float value, boolean enabled) {}

        public void setLines(List<List<PointF>> list, Matrix matrix, int value, boolean enabled) {}

        public void setState(DrawingShape.RenderState renderState) {}
    }
}
