// Stand-in for the PDF SDK's RenderableShape (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public interface RenderableShape {
    RenderableShape.State getState();

    public enum RenderState {
        DONE;
    }

    public enum State {
        ;
    }
}
