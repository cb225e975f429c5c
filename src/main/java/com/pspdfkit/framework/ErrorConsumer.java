/*
 * Reactive error callback that hands every Throwable it receives to ErrorReporter.report, together
 * with the reporter given at construction.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class ErrorConsumer<T> implements Consumer<Throwable> {

    final ErrorReporter reporter;

    ErrorConsumer(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void accept(Throwable error) {
        ErrorReporter reporter = this.reporter;
        // A null error throws here before it reaches the reporter.
        Intrinsics.checkExpressionValueIsNotNull(error, "it");
        ErrorReporter.report(reporter, error);
    }
}
