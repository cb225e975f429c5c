/*
 * Animates a SeekBar's progress linearly from its value at construction to a target in the bar's
 * own units; it sets no duration of its own.
 */
package com.obroto.huddle.frontend.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.SeekBar;

public class SeekBarAnimation extends Animation {
    private final int progressDelta;
    private final int startProgress;
    private final SeekBar seekBar;

    public SeekBarAnimation(SeekBar seekBar, int targetProgress) {
        this.seekBar = seekBar;
        startProgress = seekBar.getProgress();
        progressDelta = targetProgress - startProgress;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The offset is truncated toward zero before it is added to the start value.
        int currentProgress = (int) (progressDelta * interpolatedTime);

        seekBar.setProgress(startProgress + currentProgress);
        seekBar.requestLayout();
    }
}
