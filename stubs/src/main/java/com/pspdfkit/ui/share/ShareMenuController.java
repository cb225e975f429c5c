// Stand-in for the PDF SDK's ShareMenuController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.share;

import androidx.fragment.app.FragmentActivity;

public class ShareMenuController {
    public void dismiss() {}

    public void pause() {}

    public void resume(FragmentActivity fragmentActivity) {}
}
