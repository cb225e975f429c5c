// Stand-in for the PDF SDK's RefreshingAnnotationView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class RefreshingAnnotationView {
    public void setOnRenderedListener(AnnotationRotator$applyRotation$1 annotationRotator$applyRotation$1) {}

    public void setRefreshBoundingBoxAfterRendering(boolean enabled) {}
}
