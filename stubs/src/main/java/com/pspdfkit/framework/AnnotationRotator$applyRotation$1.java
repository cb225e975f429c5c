// Stand-in for the PDF SDK's AnnotationRotator$applyRotation$1 (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

public class AnnotationRotator$applyRotation$1 {
    public AnnotationRotator$applyRotation$1(RefreshingAnnotationView refreshingAnnotationView, AnnotationViewComponent<Annotation> annotationViewComponent) {
    }
}
