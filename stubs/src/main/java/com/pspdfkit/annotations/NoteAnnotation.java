// Stand-in for the PDF SDK's NoteAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import android.graphics.RectF;
import java.util.Date;
import java.util.EnumSet;

public class NoteAnnotation extends Annotation {
    public NoteAnnotation(int value, RectF rectF, String stringValue, Object object) {
    }

    public void copyPropertiesFrom(Annotation annotation) {}

    public EnumSet<AnnotationFlag> getFlags() { return null; }

    public void setCreatedDate(Date date) {}

    public void setCreatorName(String stringValue) {}

    public void setFlags(EnumSet<AnnotationFlag> enumSet) {}

    @Override public AnnotationType getType() { return AnnotationType.NOTE; }
}
