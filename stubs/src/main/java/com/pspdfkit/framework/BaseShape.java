// Stand-in for the PDF SDK's BaseShape (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LineAnnotation;
import java.util.List;

public class BaseShape<T> {
    public BaseShape(ShapeOptions shapeOptions) {
    }

    public boolean applyProperties(Annotation annotation) { return false; }

    public void applyProperties(LineAnnotation lineAnnotation) {}

    public Annotation createAnnotation(int pageIndex, Matrix matrix, float threshold) { return null; }

    public List<PointF> getPoints(Matrix matrix, float value) { return null; }

    public boolean updateAnnotation(Annotation annotation, Matrix matrix, float threshold) { return false; }
}
