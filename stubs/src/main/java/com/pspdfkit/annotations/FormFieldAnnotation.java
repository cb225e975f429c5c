// Stand-in for the PDF SDK's FormFieldAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import com.pspdfkit.annotations.actions.AdditionalAction;
import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.DocumentState;
import com.pspdfkit.framework.jni.NativeAnnotation;

public abstract class FormFieldAnnotation extends Annotation {
    public DocumentState documentState;

    public FormFieldAnnotation(AnnotationContext annotationContext, NativeAnnotation nativeAnnotation) {
    }

    public FormFieldAnnotation(int value) {
    }

    public AdditionalAction getAction() { return null; }

    public AnnotationType getType() { return null; }
}
