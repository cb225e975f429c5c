// Stand-in for the PDF SDK's DefaultDocumentSharingController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import androidx.fragment.app.FragmentActivity;

public class DefaultDocumentSharingController extends SharingController implements DocumentSharingController {
    public DefaultDocumentSharingController(FragmentActivity fragmentActivity, ShareTarget shareTarget) {
    }

    public DefaultDocumentSharingController(FragmentActivity fragmentActivity, SharingSource sharingSource) {
    }
}
