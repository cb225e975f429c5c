/*
 * Forwards each click to the document view's callbacks.onPreviewClosed(), keeping no state of its
 * own.
 */
package com.obroto.huddle.frontend.views;

import android.view.View;

class SeventhButtonClickListener implements View.OnClickListener {
    final DocumentActivityView documentView;

    SeventhButtonClickListener(DocumentActivityView documentView) {
        this.documentView = documentView;
    }

    @Override
    public void onClick(View v) {
        documentView.callbacks.onPreviewClosed();
    }
}
