// Stand-in for the PDF SDK's AnnotationViewManagerApi (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

public interface AnnotationViewManagerApi {
    AnnotationViewComponent<?> createAnnotationView(Annotation annotation);

    boolean hasMemoryForAnnotation(Annotation annotation);

    void recycleAnnotationView(AnnotationViewComponent<?> annotationView);
}
