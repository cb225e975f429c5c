// Stand-in for the PDF SDK's SharingController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;

public class SharingController implements DocumentSharingController {
    public SharingController(FragmentActivity fragmentActivity, SharingSource sharingSource) {
    }

    public SharingController() {
    }

    public SharingController(Context context) {
    }

    public Context getContext() { return null; }

    public void onDocumentPrepared(Uri uri) {}

    public void notifyNoApplicationFoundForSharing() {}

    public void cancelSharing() {}

    public void onAttach(FragmentActivity arg0) {}

    public void onDetach() {}
}
