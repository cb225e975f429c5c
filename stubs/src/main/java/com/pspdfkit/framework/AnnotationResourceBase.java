// Stand-in for the PDF SDK's AnnotationResourceBase (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationResourceBase {
    public boolean applyToNativeAnnotation() { return false; }

    public boolean isAvailable() { return false; }

    public boolean isDisposed() { return false; }

    public boolean isModified() { return false; }

    public void setModified(boolean enabled) {}

    public void setNeedsSave(boolean enabled) {}
}
