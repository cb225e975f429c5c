package com.obroto.huddle.frontend.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Sign-in from the share login prompt. Request 4 brings the file details dialog back on success.
 */
class ShareSignInListener implements DialogInterface.OnClickListener {
    final ShareReceivingActivity activity;
    final Context context;

    ShareSignInListener(ShareReceivingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marks that the share goes on, so the dismissal of this prompt does not close the screen.
        activity.shareDialogShown = true;
        activity.startActivityForResult(new Intent(context, LoginActivity.class), 4);
    }
}
