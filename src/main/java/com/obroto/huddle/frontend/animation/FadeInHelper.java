/*
 * Makes a view visible and fades it from fully transparent to opaque over 500 ms, restarting from
 * zero alpha each call.
 */
package com.obroto.huddle.frontend.animation;

import android.view.View;

public class FadeInHelper {
    private final View view;

    public FadeInHelper(View v) {
        view = v;
    }

    public void fadeIn() {
        // cancel any existing animation
        view.animate().cancel();

        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        // Clearing the listener drops a hide-on-end callback that FadeOutHelper leaves on this
        // view's shared animator.
        view.animate()
                .alpha(1)
                .setDuration(500)
                .setListener(null);
    }
}
