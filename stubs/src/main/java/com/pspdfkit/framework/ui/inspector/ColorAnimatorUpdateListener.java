// Stand-in for the PDF SDK's ColorAnimatorUpdateListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.ui.inspector;

import android.animation.ValueAnimator;

public class ColorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public ColorAnimatorUpdateListener(ColorPreviewView colorPreviewView) {
    }

    public void onAnimationUpdate(ValueAnimator arg0) {}
}
