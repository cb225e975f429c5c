// Stand-in for the PDF SDK's EmbeddedGoToAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class EmbeddedGoToAction extends AdditionalAction {
    public int getPageIndex() { return 0; }

    public String getPath() { return null; }

    public boolean isNewWindow() { return false; }
}
