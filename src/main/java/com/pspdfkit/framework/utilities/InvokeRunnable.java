package com.pspdfkit.framework.utilities;

/**
 * Adapts a function object to Runnable for executors and handlers. Every run invokes the action
 * again.
 */
final class InvokeRunnable implements java.lang.Runnable {
    private final h.q.b.a_2<h.m> action;

    InvokeRunnable(h.q.b.a_2<h.m> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
