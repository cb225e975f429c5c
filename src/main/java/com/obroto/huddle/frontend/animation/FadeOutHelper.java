/*
 * Fades each given view to alpha 0 over 500 ms and then sets it INVISIBLE, so the view keeps its
 * layout space.
 */
package com.obroto.huddle.frontend.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FadeOutHelper {
    private final View[] views;

    public FadeOutHelper(View... views) {
        this.views = views;
    }

    public void fadeOut() {
        for (View view : views) {
            // Stops any running animation on the view before the new fade starts.
            view.animate().cancel();
            view.animate()
                    .alpha(0)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }
}
