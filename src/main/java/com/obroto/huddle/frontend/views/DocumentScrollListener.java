/*
 * Holds the document view so ScrollSettleRunnable, which casts the fling listener to this type,
 * can reach it.
 */
package com.obroto.huddle.frontend.views;

class DocumentScrollListener implements ListeningScrollView.FlingListener {
    final DocumentActivityView documentView;

    DocumentScrollListener(DocumentActivityView documentView) {
        this.documentView = documentView;
    }
}
