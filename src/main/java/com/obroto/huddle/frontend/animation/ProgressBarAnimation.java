/*
 * Animates a ProgressBar from its current progress to a target given as a percentage of its max,
 * over a fixed 100 ms.
 */
package com.obroto.huddle.frontend.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
    private final ProgressBar progressBar;
    private final int progressDelta;
    private final int startProgress;

    public ProgressBarAnimation(ProgressBar progressBar, int targetProgress) {
        this.progressBar = progressBar;
        startProgress = progressBar.getProgress();
        // max / 100 is integer division done first; e.g. max 1000, current 100 and target 40 give
        // 10 * 40 - 100 = 300.
        progressDelta = (progressBar.getMax() / 100 * targetProgress) - startProgress;
        setDuration(100);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        final float currentProgress = startProgress + (progressDelta * interpolatedTime);

        progressBar.setProgress((int) currentProgress);
    }
}
