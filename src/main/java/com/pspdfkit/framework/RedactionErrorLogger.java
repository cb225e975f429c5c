/*
 * Logs any error it receives under the redaction tag, stating that the document couldn't be
 * redacted.
 */
package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

final class RedactionErrorLogger<T> implements io.reactivex.functions.Consumer {
    public static final RedactionErrorLogger INSTANCE = new RedactionErrorLogger<>();

    @Override
    public final void accept(Object th) {
        // The argument is cast to Throwable, so it is meant to be used as an error consumer.
        PdfLog.e("PSPDFKit.Redaction", (Throwable) th, "Document couldn't be redacted.");
    }
}
