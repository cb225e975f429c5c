// Stand-in for the PDF SDK's DialogManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.dialog;

import androidx.fragment.app.FragmentManager;
import com.pspdfkit.document.sharing.SharingConfiguration;

public class DialogManager {
    public static void hide(FragmentManager fragmentManager) {}

    public static boolean isShowing(FragmentManager fragmentManager) { return false; }

    public static boolean isShown(FragmentManager fragmentManager) { return false; }

    public static void restore(FragmentManager fragmentManager, DialogManager.DismissListener dismissListener) {}

    public static void restore(FragmentManager fragmentManager, DialogManager.Listener listener) {}

    public static void show(SharingDialog sharingDialog, FragmentManager fragmentManager, Object object, DialogManager.Listener listener) {}

    public static void show(DocumentSharingDialog dialog, androidx.fragment.app.FragmentManager fragmentManager, Object configuration, DismissListener listener) {}

    public interface Listener {
        void onAccept(SharingConfiguration sharingConfiguration);

        void onDismiss();
    }

    public interface DismissListener {
        void onDismiss(DocumentSharingDialog dialog);
    }
}
