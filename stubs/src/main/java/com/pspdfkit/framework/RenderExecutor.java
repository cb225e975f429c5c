// Stand-in for the PDF SDK's RenderExecutor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class RenderExecutor {
    public RenderExecutor(String stringValue, int value) {
    }
}
