/*
 * Shows the licensing text with a toolbar title and up navigation, and opens a force-update dialog
 * when a ForceUpdateEvent arrives.
 */
package com.obroto.huddle.frontend.activities;

import android.os.Bundle;

import com.obroto.huddle.R;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;

public class LicensingActivity extends AbstractHuddleActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licensing);
        setupToolbar(R.id.activity_licensing_toolbar);
        setTitle(R.string.license_title);
        enableHomeAsUp();
    }

    public void onEventMainThread(final ForceUpdateEvent forceUpdateEvent) {
        // Skips showing another dialog while one is showing, and tracks the seen event only for a
        // new dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ForceUpdateDialog(LicensingActivity.this, bus, analytics).show();
        analytics.track("Android - AppNotification - Seen force update", null);
    }
}
