/*
 * Animator update callback that paints the preview's current-color view with each animated value,
 * cast to an int color.
 */
package com.pspdfkit.framework.ui.inspector

import android.animation.ValueAnimator

internal class ColorPreviewUpdateListener(
    private val preview: ColorPreviewView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        ColorPreviewView.getCurrentColorView(preview).setBackgroundColor(valueAnimator.animatedValue as Int)
    }
}
