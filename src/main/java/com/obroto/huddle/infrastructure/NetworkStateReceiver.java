package com.obroto.huddle.infrastructure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obroto.huddle.HuddleApplication;

/**
 * Tells screens on the app's bus that connectivity changed, so they can re-check
 * whether online-only controls are usable.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HuddleApplication.fromContext(context.getApplicationContext()).getSessionStore().post(new NetworkStateEvent());
    }

    public static class NetworkStateEvent {
    }
}
