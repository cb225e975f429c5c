// Stand-in for the PDF SDK's EmbeddedFileAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

public class EmbeddedFileAction extends AdditionalAction {
    public boolean canOpen() { return false; }

    public String getFileName() { return null; }

    public int getPageIndex() { return 0; }
}
