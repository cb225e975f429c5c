// Stand-in for the PDF SDK's NoteItemViewHolder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.view.View;

public class NoteItemViewHolder<T> {
    public NoteItemViewHolder(View view) {
    }
}
