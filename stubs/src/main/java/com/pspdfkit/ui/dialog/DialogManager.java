// Stand-in for the PDF SDK's DialogManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.dialog;

import androidx.fragment.app.FragmentManager;

public class DialogManager {
    public static boolean isShowing(FragmentManager fragmentManager) { return false; }
}
