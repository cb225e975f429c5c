// Stand-in for the PDF SDK's DrawingShape (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class DrawingShape {
    public enum RenderState {
        DONE;
    }
}
