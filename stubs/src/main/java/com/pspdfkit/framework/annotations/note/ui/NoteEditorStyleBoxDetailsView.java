// Stand-in for the PDF SDK's NoteEditorStyleBoxDetailsView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.annotations.note.ui;

import android.widget.FrameLayout;
import com.pspdfkit.framework.NoteEditorAdapterCallbacks;
import java.util.List;

public class NoteEditorStyleBoxDetailsView extends FrameLayout {
    public NoteEditorStyleBoxDetailsView() {
        super(null);
    }

    public void setAdapterCallbacks(NoteEditorAdapterCallbacks noteEditorAdapterCallbacks) {}

    public void setItems(List<Integer> list, List<String> list2) {}

    public void setSelectedIconItem(String stringValue) {}
}
