/*
 * Slides a ViewGroup's top margin to a target value while moving its bottom margin the opposite
 * way by the same amount, so their sum stays constant. Start values and the MarginLayoutParams
 * object are captured in the constructor, and each frame edits that same object in place.
 */
package com.obroto.huddle.frontend.animation;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MarginAnimation extends Animation {

    private final ViewGroup view;
    private final int startTopMargin;
    private final int startBottomMargin;
    private final int topMarginDelta;
    private final ViewGroup.MarginLayoutParams layoutParams;

    public MarginAnimation(ViewGroup view, int targetMargin) {
        this.view = view;
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        startTopMargin = lp.topMargin;
        startBottomMargin = lp.bottomMargin;

        topMarginDelta = targetMargin - startTopMargin;

        layoutParams = lp;
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: top 10, bottom 40 and target 30 give a delta of 20; at interpolatedTime 0.5 the
        // top is 20 and the bottom 30.
        int currentMargin = (int) (topMarginDelta * interpolatedTime);
        // update existing layout params vs requesting a new transform

        layoutParams.topMargin = startTopMargin + currentMargin;
        layoutParams.bottomMargin = startBottomMargin - currentMargin;

        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }
}
