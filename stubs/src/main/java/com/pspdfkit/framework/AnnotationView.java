// Stand-in for the PDF SDK's AnnotationView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationView {
    public PageListener getParentView() { return null; }
}
