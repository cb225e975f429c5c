/*
 * Wraps a scale animation of a view in an RxJava Completable that finishes when the animation
 * ends. Scaling up grows the view from 0 to full size with acceleration. Scaling down shrinks it
 * from 1 to 0 with deceleration and then sets it to gone.
 */
package com.pspdfkit.framework;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public class ScaleAnimationCompletable implements CompletableOnSubscribe {
    private final Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private final long duration;
    private final Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private final ScaleDirection scaleDirection;
    private final View view;

    public enum ScaleDirection {
        SCALE_DOWN,
        SCALE_UP
    }

    public ScaleAnimationCompletable(View view, ScaleDirection scaleDirection, long duration) {
        this.view = view;
        this.scaleDirection = scaleDirection;
        this.duration = duration;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        float startScale;
        float endScale = 1.0f;
        // Visibility 0 is View.VISIBLE, so the view is shown before either animation starts.
        this.view.setVisibility(0);
        if (this.scaleDirection == ScaleDirection.SCALE_DOWN) {
            startScale = 1.0f;
        } else {
            startScale = 0.0f;
        }
        if (this.scaleDirection == ScaleDirection.SCALE_DOWN) {
            endScale = 0.0f;
        }
        // If the view is already at the end scale, no animation runs: a scale-down just sets the
        // view to gone (8), and the Completable completes at once.
        if (this.view.getScaleX() == endScale && this.view.getScaleY() == endScale) {
            if (this.scaleDirection == ScaleDirection.SCALE_DOWN) {
                this.view.setVisibility(8);
            }
            emitter.onComplete();
            return;
        }
        // The start scale is forced first, so a partly scaled view restarts from 0 or 1 instead of
        // continuing from its current scale.
        this.view.setScaleX(startScale);
        this.view.setScaleY(startScale);
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.view);
        animator.scaleX(endScale);
        animator.scaleY(endScale);
        animator.setDuration(this.duration);
        animator.setInterpolator(this.scaleDirection == ScaleDirection.SCALE_DOWN ? this.decelerateInterpolator : this.accelerateInterpolator);
        // Completion is signaled only from the animation's end action.
        animator.withEndAction(() -> onAnimationEnd(emitter));
    }

    private void onAnimationEnd(CompletableEmitter emitter) {
        // Only a scale-down hides the view, with visibility 8 being View.GONE.
        if (this.scaleDirection == ScaleDirection.SCALE_DOWN) {
            this.view.setVisibility(8);
        }
        emitter.onComplete();
    }
}
