/*
 * Centres a fixed message above a horizontal progress bar built in code, and animateProgress hands
 * each new percentage to ProgressBarAnimation to move the bar.
 */
package com.obroto.huddle.frontend.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obroto.huddle.frontend.animation.ProgressBarAnimation;

/**
 * Shown while a preview downloads, with a progress bar that animates to each reported percentage.
 */
public class LoadingPreviewView extends LinearLayout {

    private final ProgressBar progressBar;

    public LoadingPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText("Loading preview");
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The range is 0 to 1000, not 0 to 100, so a percentage set as raw progress would fill
        // only a tenth of the bar; what is shown depends on how ProgressBarAnimation maps the
        // percentage onto this range.
        progressBar.setMax(1000);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void animateProgress(int percentage) {
        // Starting a new animation replaces any that is still running on the bar, so a quick run
        // of updates ends at the last percentage.
        progressBar.startAnimation(new ProgressBarAnimation(progressBar, percentage));
    }
}
