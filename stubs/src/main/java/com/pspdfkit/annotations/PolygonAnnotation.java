// Stand-in for the PDF SDK's PolygonAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import java.util.List;

public class PolygonAnnotation extends Annotation {
    public PolygonAnnotation(int value, List<PointF> list) {
    }

    public List<PointF> getPoints() { return null; }

    public void setPoints(List<PointF> list) {}

    @Override public AnnotationType getType() { return AnnotationType.POLYGON; }
}
