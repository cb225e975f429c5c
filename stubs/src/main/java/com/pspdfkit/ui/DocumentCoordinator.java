// Stand-in for the PDF SDK's DocumentCoordinator (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui;

public class DocumentCoordinator {
    public boolean addDocument(DocumentDescriptor documentDescriptor) { return false; }

    public boolean setVisibleDocument(DocumentDescriptor documentDescriptor) { return false; }
}
