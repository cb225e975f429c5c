package com.obroto.huddle.frontend.activities;

import com.obroto.huddle.actions.FollowAction;

/**
 * Requests the current document's metadata, posted with a delay after resume or rotation.
 */
class DocumentRequestTask implements Runnable {
    final DocumentActivity activity;

    DocumentRequestTask(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bus.post(new FollowAction(activity.getDocumentId()));
    }
}
