/*
 * Animates the document scroll view's scrollY to the document view's stored scrollOffset. When
 * animate is false the duration is 1 ms, so the move is near-instant but still goes through the
 * animator.
 */
package com.obroto.huddle.frontend.views;

import android.animation.ObjectAnimator;

class ScrollAnimationRunnable implements Runnable {
    final DocumentActivityView documentView;
    final boolean animate;

    ScrollAnimationRunnable(DocumentActivityView documentView, boolean animate) {
        this.documentView = documentView;
        this.animate = animate;
    }

    @Override
    public void run() {
        ObjectAnimator animator = ObjectAnimator.ofInt(documentView.scrollView, "scrollY", documentView.scrollOffset);
        if (animate) {
            animator.setDuration(documentView.animationDuration);
        } else {
            animator.setDuration(1);
        }
        animator.start();
    }
}
