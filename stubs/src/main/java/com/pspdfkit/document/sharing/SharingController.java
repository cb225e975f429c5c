// Stand-in for the PDF SDK's SharingController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import androidx.fragment.app.FragmentActivity;

public class SharingController implements DocumentSharingController {
    public SharingController(FragmentActivity fragmentActivity, SharingSource sharingSource) {
    }

    public SharingController() {
    }

    public void cancelSharing() {}

    public void onAttach(FragmentActivity arg0) {}

    public void onDetach() {}
}
