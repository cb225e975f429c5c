// Stand-in for the PDF SDK's PdfActivityUserInterfaceCoordinator (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class PdfActivityUserInterfaceCoordinator {
    public void hideRedactionButton(boolean enabled) {}

    public void showRedactionButton(boolean enabled) {}
}
