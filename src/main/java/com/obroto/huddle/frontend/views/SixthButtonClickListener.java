package com.obroto.huddle.frontend.views;

import android.view.View;

/**
 * Makes the same setPreviewVisible(true) call that DocumentTouchListener makes on release.
 */
class SixthButtonClickListener implements View.OnClickListener {
    final DocumentActivityView documentView;

    SixthButtonClickListener(DocumentActivityView documentView) {
        this.documentView = documentView;
    }

    @Override
    public void onClick(View v) {
        documentView.callbacks.setPreviewVisible(true);
    }
}
