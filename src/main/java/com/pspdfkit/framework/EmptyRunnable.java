/*
 * An Action that does nothing, shared through a single INSTANCE.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Action;

final class EmptyRunnable implements Action {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();
    @Override public final void run() {
        // Nothing is performed here.
    }
}
