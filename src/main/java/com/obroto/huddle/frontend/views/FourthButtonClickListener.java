/*
 * Forwards each click to the document view's listener.onRetryRequested(), keeping no state of its
 * own.
 */
package com.obroto.huddle.frontend.views;

import android.view.View;

class FourthButtonClickListener implements View.OnClickListener {
    final DocumentActivityView documentView;

    FourthButtonClickListener(DocumentActivityView documentView) {
        this.documentView = documentView;
    }

    @Override
    public void onClick(View v) {
        documentView.listener.onRetryRequested();
    }
}
