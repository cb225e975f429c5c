// Stand-in for the PDF SDK's LineAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import androidx.core.util.Pair;

public class LineAnnotation extends Annotation {
    public LineAnnotation(int value, PointF pointF, PointF pointF2) {
    }

    public Pair<PointF, PointF> getPoints() { return null; }

    public void setPoints(PointF pointF, PointF pointF2) {}

    @Override public AnnotationType getType() { return AnnotationType.LINE; }
}
