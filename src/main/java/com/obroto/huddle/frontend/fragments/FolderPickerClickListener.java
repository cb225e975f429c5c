/*
 * Sends every click on the view it is set on to the listener's onUploadRequested, whichever view
 * was clicked.
 */
package com.obroto.huddle.frontend.fragments;

import android.view.View;

class FolderPickerClickListener implements View.OnClickListener {
    final FolderPickerFragment.UploadListener listener;

    FolderPickerClickListener(FolderPickerFragment fragment, FolderPickerFragment.UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.onUploadRequested();
    }
}
