// Stand-in for the PDF SDK's DocumentSharingController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import androidx.fragment.app.FragmentActivity;

public interface DocumentSharingController {
    void cancelSharing();

    void onAttach(FragmentActivity fragmentActivity);

    void onDetach();
}
