/*
 * Reapplies the app's managed configuration whenever the registered restrictions broadcast
 * arrives, by calling back into the application that created the receiver.
 */
package com.obroto.huddle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ApplicationRestrictionsReceiver extends BroadcastReceiver {
    final HuddleApplication application;

    ApplicationRestrictionsReceiver(HuddleApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.application.applyRestrictions();
    }
}
