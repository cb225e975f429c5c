/*
 * Adds force-update handling to the base activity: a force-update event shows one update dialog,
 * kept in its own field, and logs that it was seen; onStop dismisses it.
 */
package com.obroto.huddle.frontend.activities;

import androidx.appcompat.app.AlertDialog;

import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;

public class AbstractHuddleHandlerActivity extends AbstractHuddleActivity {

    private AlertDialog forceUpdateDialog;

    public void onEventMainThread(ForceUpdateEvent event) {
        if (forceUpdateDialog != null && forceUpdateDialog.isShowing()) {
            return;
        }
        forceUpdateDialog = new ForceUpdateDialog(this, bus, analytics).show();
        analytics.trackOnline("Android - AppNotification - Seen force update", null);
    }

    @Override
    protected void onStop() {
        // Dismissed before super.onStop so the dialog does not outlive the stopped window.
        if (forceUpdateDialog != null && forceUpdateDialog.isShowing()) forceUpdateDialog.dismiss();
        super.onStop();
    }
}
