// Stand-in for the PDF SDK's DocumentSharingDialog (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.dialog;

import com.pspdfkit.document.sharing.SharingConfiguration;

public class DocumentSharingDialog {
    public SharingConfiguration getSharingConfiguration() { return null; }
}
