// Stand-in for the PDF SDK's DialogProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.dialog;

public class DialogProvider {
    public DocumentSharingDialog createDialog() { return null; }

    public SharingDialog getDialog() { return null; }
}
