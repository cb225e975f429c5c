// Stand-in for the PDF SDK's NoteEditorDialogView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.FragmentManager;

public class NoteEditorDialogView extends View {
    public NoteEditorDialogView(Context context) {
        super(null);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {}

    public void setOnDismissViewListener(NoteEditorFragment noteEditorFragment) {}

    public void setStatusBarColorCallback(NoteEditorFragment noteEditorFragment) {}

    public interface OnDismissViewListener {
    }

    public interface StatusBarColorCallback {
    }
}
