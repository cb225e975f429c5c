// Stand-in for the PDF SDK's InkAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import android.graphics.RectF;
import java.util.List;

public class InkAnnotation extends Annotation {
    public void fitToBoundingBox(RectF rectF, RectF rectF2) {}

    public List<List<PointF>> getLines() { return null; }

    public void setCreator(String stringValue) {}

    @Override public AnnotationType getType() { return AnnotationType.INK; }
}
