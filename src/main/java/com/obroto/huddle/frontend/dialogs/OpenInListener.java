/*
 * Click handler that launches a stored intent through the application context. The new-task flag
 * is added on each click because starting an activity from a non-activity context requires it.
 */
package com.obroto.huddle.frontend.dialogs;

import android.content.Intent;
import android.view.View;

import com.obroto.huddle.HuddleApplication;

final class OpenInListener implements View.OnClickListener {
    final Intent intent;
    final HuddleApplication application;

    OpenInListener(final Intent intent, final HuddleApplication application) {
        this.intent = intent;
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
