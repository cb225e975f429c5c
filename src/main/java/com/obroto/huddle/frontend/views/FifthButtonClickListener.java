/*
 * Forwards each click to the document view's callbacks.onOpenInClicked(), keeping no state of its
 * own.
 */
package com.obroto.huddle.frontend.views;

import android.view.View;

class FifthButtonClickListener implements View.OnClickListener {
    final DocumentActivityView documentView;

    FifthButtonClickListener(DocumentActivityView documentView) {
        this.documentView = documentView;
    }

    @Override
    public void onClick(View v) {
        documentView.callbacks.onOpenInClicked();
    }
}
