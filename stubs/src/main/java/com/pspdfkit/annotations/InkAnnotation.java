// Stand-in for the PDF SDK's InkAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.PointF;
import java.util.List;

public class InkAnnotation extends Annotation {
    public List<List<PointF>> getLines() { return null; }

    @Override public AnnotationType getType() { return AnnotationType.INK; }
}
