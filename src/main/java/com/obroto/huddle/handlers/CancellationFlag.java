/*
 * A one-way flag: once cancel is called, isCancelled returns true from then on.
 */
package com.obroto.huddle.handlers;

public class CancellationFlag {

    private boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
