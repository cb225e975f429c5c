/*
 * Adapts a Kotlin no-argument function to a Runnable, invoking the wrapped function once per run
 * call.
 */
package com.pspdfkit.framework.utilities;

final class InvokeRunnable implements java.lang.Runnable {
    private final kotlin.jvm.functions.Function0<kotlin.Unit> action;

    InvokeRunnable(kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
