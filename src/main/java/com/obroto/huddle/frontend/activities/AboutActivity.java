/*
 * Shows the static About screen with a toolbar titled from a string resource and a back arrow
 * tinted white. It also reacts to a force-update event delivered on the main thread by opening the
 * shared update dialog, at most one at a time.
 */
package com.obroto.huddle.frontend.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.obroto.huddle.R;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;

public class AboutActivity extends AbstractHuddleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        AboutActivity.this.setupToolbar(R.id.activity_about_toolbar);
        AboutActivity.this.setTitle(R.string.common_about);

        AboutActivity.this.enableHomeAsUp();
        // The drawable is only tinted and installed when the resource resolves, so a null drawable
        // leaves the default up indicator in place.
        Drawable arrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp);
        if (arrow != null) {
            arrow.setColorFilter(getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(arrow);
        }
    }

    public void onEventMainThread(ForceUpdateEvent force) {
        // Reuses the inherited dialog field so the base class's onStop dismisses it, and a second
        // event while it is visible neither stacks a dialog nor logs another analytics hit.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ForceUpdateDialog(this, bus, analytics).show();
            analytics.trackOnline("Android - AppNotification - Seen force update", null);
        }
    }

}
