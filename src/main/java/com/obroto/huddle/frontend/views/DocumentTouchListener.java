/*
 * Watches touches on the document view and, when a gesture ends or is cancelled near the top, asks
 * the callbacks to show the preview.
 */
package com.obroto.huddle.frontend.views;

import android.view.MotionEvent;
import android.view.View;

import com.obroto.huddle.R;

class DocumentTouchListener implements View.OnTouchListener {
    final DocumentActivityView documentView;

    DocumentTouchListener(DocumentActivityView documentView) {
        this.documentView = documentView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            // On release or cancel, snap while scrolled less than twice the preview bar height
            float halfHeaderHeight = documentView.getResources().getDimension(R.dimen.document_preview_bar_height) * 2.0f;
            if (documentView.scrollView.getScrollY() < halfHeaderHeight) {
                documentView.callbacks.setPreviewVisible(true);
            }
        }
        // Returning false leaves the event unconsumed, so the view under the finger still receives
        // and handles it.
        return false;
    }
}
