/*
 * Runs one horizontal slide-and-fade of a view as an RxJava Completable source. On subscribe it
 * sets the view's start translation and alpha from the transition kind. It then animates to the
 * end values with a decelerating curve over the given duration and completes the emitter from the
 * animation's end action. The two NONE kinds skip the animation and complete at once.
 */
package com.pspdfkit.framework;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public class ViewTransitionSubscriber implements CompletableOnSubscribe {
    private final long duration;
    /**
     * Horizontal offset in pixels for the off-screen start or end position; the sign is chosen per
     * direction.
     */
    private final float distance;
    private final Interpolator interpolator = new DecelerateInterpolator();
    private final ViewTransition transition;
    private final View view;

    /**
     * Order matters: subscribe compares ordinals 2 to 5, which belong to the four directional
     * constants in this declaration order.
     */
    public enum ViewTransition {
        ENTER_NONE,
        EXIT_NONE,
        ENTER_FROM_RIGHT,
        ENTER_FROM_LEFT,
        EXIT_TO_LEFT,
        EXIT_TO_RIGHT
    }

    public ViewTransitionSubscriber(View view, ViewTransition transition, long duration, float displacement) {
        this.view = view;
        this.transition = transition;
        this.duration = duration;
        this.distance = displacement;
    }

    @Override
    public void subscribe(CompletableEmitter subscriber) throws Exception {
        float startAlpha;
        float startHorizontalTranslation;
        float endHorizontalTranslation;
        boolean visible;
        if (this.transition == ViewTransition.ENTER_NONE) {
            // Visibility 0 is View.VISIBLE; the view is snapped to its resting state.
            this.view.setVisibility(0);
            this.view.setTranslationX(0.0f);
            this.view.setAlpha(1.0f);
            subscriber.onComplete();
        } else if (this.transition == ViewTransition.EXIT_NONE) {
            // 8 is View.GONE; translation and alpha are left as they are on this path.
            this.view.setVisibility(8);
            subscriber.onComplete();
        } else {
            int i = this.transition.ordinal();
            // Start values: ENTER_FROM_RIGHT (ordinal 2) begins transparent at +distance,
            // ENTER_FROM_LEFT (3) begins transparent at -distance, and both exits begin opaque at
            // rest. Example with distance 100: ENTER_FROM_RIGHT starts at alpha 0 and x 100, then
            // ends at alpha 1 and x 0.
            if (i == 2) {
                startAlpha = 0.0f;
                startHorizontalTranslation = this.distance;
            } else if (i != 3) {
                startAlpha = 1.0f;
                startHorizontalTranslation = 0.0f;
            } else {
                startAlpha = 0.0f;
                startHorizontalTranslation = -this.distance;
            }
            this.view.setTranslationX(startHorizontalTranslation);
            this.view.setAlpha(startAlpha);
            int i2 = this.transition.ordinal();
            float endAlpha = 1.0f;
            // End values: EXIT_TO_LEFT (4) fades to transparent at -distance, EXIT_TO_RIGHT (5)
            // does so at +distance, and both enters end opaque at rest.
            if (i2 == 4) {
                endAlpha = 0.0f;
                endHorizontalTranslation = -this.distance;
            } else if (i2 != 5) {
                endAlpha = 1.0f;
                endHorizontalTranslation = 0.0f;
            } else {
                endAlpha = 0.0f;
                endHorizontalTranslation = this.distance;
            }
            if (this.transition != ViewTransition.ENTER_FROM_LEFT && this.transition != ViewTransition.ENTER_FROM_RIGHT) {
                visible = false;
            } else {
                visible = true;
            }
            // An entering view must be visible before it animates in; an exiting view is hidden
            // only after the animation ends, in finishTransition.
            if (visible) {
                this.view.setVisibility(0);
            }
            ViewCompat.animate(this.view).translationX(endHorizontalTranslation).alpha(endAlpha).setInterpolator(this.interpolator).setDuration(this.duration).withEndAction(() -> finishTransition(visible, subscriber));
        }
    }

    /**
     * Runs as the animation's end action, so the Completable completes only after the animation
     * finishes.
     */
    private void finishTransition(boolean visible, CompletableEmitter subscriber) {
        if (!visible) {
            this.view.setVisibility(8);
        }
        subscriber.onComplete();
    }
}
