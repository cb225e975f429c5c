// Stand-in for the PDF SDK's CircleAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class CircleAnnotation extends ShapeAnnotation {
    public CircleAnnotation(int value, RectF rectF) {
        super(value);
    }

    @Override public AnnotationType getType() { return AnnotationType.CIRCLE; }
}
