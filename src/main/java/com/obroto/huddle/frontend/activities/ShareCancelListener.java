/*
 * A dialog button listener that ends the share-receiving screen through closeAndCleanUp, ignoring
 * which dialog and button fired it.
 */
package com.obroto.huddle.frontend.activities;

import android.content.DialogInterface;

/**
 * Declining to sign in drops the share.
 */
class ShareCancelListener implements DialogInterface.OnClickListener {
    final ShareReceivingActivity activity;

    ShareCancelListener(ShareReceivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.closeAndCleanUp();
    }
}
