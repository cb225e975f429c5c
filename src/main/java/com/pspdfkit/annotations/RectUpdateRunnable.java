package com.pspdfkit.annotations;

import android.graphics.RectF;

/**
 * Runnable object that passes a rectangle to an annotation update handler.
 */
public final class RectUpdateRunnable implements Runnable {
    public final Annotation.UpdateHandler owner;
    public final RectF bounds;

    public RectUpdateRunnable(Annotation.UpdateHandler owner, RectF bounds) {
        this.owner = owner;
        this.bounds = bounds;
    }

    @Override
    public final void run() {
        // Each run forwards the same owner and bounds, which are fixed at construction.
        Annotation.UpdateHandler.updateBounds(owner, bounds);
    }
}
