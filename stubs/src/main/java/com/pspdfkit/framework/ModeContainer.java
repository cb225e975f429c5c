// Stand-in for the PDF SDK's ModeContainer (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ModeContainer {
    public PageListener getParentView() { return null; }
}
