/*
 * Forwards each click to the document view's callbacks as onPageChanged2(true, 1), keeping no
 * state of its own.
 */
package com.obroto.huddle.frontend.views;

import android.view.View;

class EighthButtonClickListener implements View.OnClickListener {
    final DocumentActivityView documentView;

    EighthButtonClickListener(DocumentActivityView documentView) {
        this.documentView = documentView;
    }

    @Override
    public void onClick(View v) {
        documentView.callbacks.onPageChanged2(true, 1);
    }
}
