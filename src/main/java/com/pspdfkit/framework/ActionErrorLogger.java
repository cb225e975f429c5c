/*
 * Logs any Throwable it receives as a failed hide action under the PSPDFKit.ActionResolver tag,
 * and the static INSTANCE lets callers share one logger.
 */
package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.functions.Consumer;

final class ActionErrorLogger<T> implements Consumer {

    public static final ActionErrorLogger INSTANCE = new ActionErrorLogger();

    ActionErrorLogger() {
    }

    @Override
    public final void accept(Object obj) {
        PdfLog.e("PSPDFKit.ActionResolver", (Throwable) obj, "Error while executing hide action.");
    }
}
