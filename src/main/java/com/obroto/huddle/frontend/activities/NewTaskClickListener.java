package com.obroto.huddle.frontend.activities;

import android.content.Intent;
import android.view.View;

/**
 * The unsupported-link snackbar action: opens the link with another app.
 */
class NewTaskClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final Intent intent;

    NewTaskClickListener(HomeActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(intent);
    }
}
