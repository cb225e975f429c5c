// Stand-in for the PDF SDK's AnnotationResource (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationResource extends AnnotationResourceBase {
    public void addListener(PlaceholderAnnotationView placeholderAnnotationView) {}

    public AnnotationResource.State getState() { return null; }

    public boolean isReady() { return false; }

    public void removeListener(PlaceholderAnnotationView placeholderAnnotationView) {}

    public interface ResourceListener {
    }

    public enum State {
        ;
    }
}
