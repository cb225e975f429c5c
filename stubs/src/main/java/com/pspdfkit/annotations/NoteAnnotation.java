// Stand-in for the PDF SDK's NoteAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.RectF;

public class NoteAnnotation extends Annotation {
    public NoteAnnotation(int value, RectF rectF, String stringValue, Object object) {
    }

    public void setColor(int value) {}

    @Override public AnnotationType getType() { return AnnotationType.NOTE; }
}
