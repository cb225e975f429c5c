// Stand-in for the PDF SDK's ContentAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.jni.NativeAnnotation;

public abstract class ContentAnnotation extends Annotation {
    public ContentAnnotation(AnnotationContext annotationContext, String stringValue, NativeAnnotation nativeAnnotation) {
    }
}
