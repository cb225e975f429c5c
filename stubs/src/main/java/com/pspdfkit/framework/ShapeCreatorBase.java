// Stand-in for the PDF SDK's ShapeCreatorBase (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.PolygonAnnotation;
import java.util.List;

public class ShapeCreatorBase<T> {
    public ShapeCreatorBase(ShapeConfig shapeConfig) {
    }

    public boolean applyProperties(Annotation annotation) { return false; }

    public void applyProperties(PolygonAnnotation polygonAnnotation) {}

    public Annotation createShape(int pageIndex, Matrix matrix, float pdfToViewScale) { return null; }

    public List<PointF> getPdfPoints(Matrix matrix, float value) { return null; }

    public boolean updateShape(Annotation annotation, Matrix matrix, float pdfToViewScale) { return false; }
}
