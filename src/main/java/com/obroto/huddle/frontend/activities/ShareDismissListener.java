package com.obroto.huddle.frontend.activities;

import android.content.DialogInterface;

/**
 * A login prompt dismissed any way other than through sign-in (Back, outside tap) drops the share.
 */
class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareReceivingActivity activity;

    ShareDismissListener(ShareReceivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.shareDialogShown) {
            activity.closeAndCleanUp();
        }
    }
}
