// Stand-in for the PDF SDK's AnnotationCreatedEvent (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.annotations.ShapeAnnotation;

public class AnnotationCreatedEvent {
    public static Object create(NoteAnnotation noteAnnotation) { return null; }

    public static Object create(ShapeAnnotation shapeAnnotation) { return null; }

    public static Object created(NoteAnnotation noteAnnotation) { return null; }

    public static AnnotationCreatedEvent forAnnotation(Annotation annotation) { return null; }

    public static Object fromAnnotation(Annotation annotation) { return null; }

    public static Object removed(Annotation annotation) { return null; }
}
