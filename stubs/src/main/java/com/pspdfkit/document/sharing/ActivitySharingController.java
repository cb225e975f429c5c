// Stand-in for the PDF SDK's ActivitySharingController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import androidx.fragment.app.FragmentActivity;

public class ActivitySharingController implements DocumentSharingController {
    public ActivitySharingController(FragmentActivity fragmentActivity, ShareTarget shareTarget) {
    }

    public void cancelSharing() {}

    public void onAttach(FragmentActivity arg0) {}

    public void onDetach() {}
}
