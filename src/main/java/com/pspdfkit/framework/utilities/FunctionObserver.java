/*
 * Maybe observer that hands a success value to a LazyObject.ApplyFunction and sends any exception
 * the function throws to an optional error handler, or rethrows it when there is none. LazyObject
 * creates one for each deferred subscription; an upstream error is only logged, and completion
 * without a value calls nothing.
 */
package com.pspdfkit.framework.utilities;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableMaybeObserver;

public final class FunctionObserver extends DisposableMaybeObserver {
    final LazyObject.ApplyFunction function;
    @Nullable
    final Consumer errorHandler;

    FunctionObserver(@NonNull LazyObject.ApplyFunction function, @Nullable Consumer errorHandler) {
        super();
        this.function = function;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onSuccess(@NonNull Object object) {
        try {
            function.apply(object);
        } catch (Throwable t) {
            // If an error handler is set, the error is passed to it, otherwise it is rethrown.
            if (errorHandler != null) {
                try {
                    errorHandler.accept(t);
                } catch (Throwable t1) {
                    // Fatal errors from the handler itself are rethrown; anything else is logged
                    // and swallowed.
                    Exceptions.throwIfFatal(t1);
                    PdfLog.w("PSPDFKit", t1, "Custom error handler illegally threw unhandled exception.");
                }
            } else {
                throw t;
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        PdfLog.e("PSPDFKit", throwable, throwable.getMessage());
    }

    /**
     * Reached when the source completes empty, for example when LazyObject.reset completes the
     * subject before any value arrived.
     */
    @Override
    public void onComplete() {
    }
}
