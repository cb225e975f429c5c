// Stand-in for the PDF SDK's AnnotationResourceImpl (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.ResourceAnnotation;

public class AnnotationResourceImpl {
    public AnnotationResourceImpl(ResourceAnnotation resourceAnnotation, String stringValue) {
    }

    public void prepare() {}
}
