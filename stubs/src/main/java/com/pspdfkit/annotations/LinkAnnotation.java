// Stand-in for the PDF SDK's LinkAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

public class LinkAnnotation extends Annotation {
    public Object getAction() { return null; }

    @Override public AnnotationType getType() { return AnnotationType.LINK; }
}
