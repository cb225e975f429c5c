// Stand-in for the PDF SDK's MediaWrapper (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

public class MediaWrapper {
    public static MediaWrapper create(Annotation annotation) { return null; }

    public Annotation getAnnotation() { return null; }

    public Annotation getSourceAnnotation() { return null; }

    public MediaWrapper.State getState() { return null; }

    public boolean isAutoplay() { return false; }

    public boolean isPrepared() { return false; }

    public enum State {
        NONE;
    }
}
