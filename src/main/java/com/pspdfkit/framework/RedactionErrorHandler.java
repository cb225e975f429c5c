/*
 * An RxJava error consumer for redaction. It logs the failure, with its throwable, under the
 * PSPDFKit.Redaction tag, then calls deliverSavedWhenVisible on the owning
 * RedactionProcessorFragment.
 */
package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.functions.Consumer;

final class RedactionErrorHandler<T> implements Consumer<Throwable> {
    final RedactionProcessorFragment owner;

    RedactionErrorHandler(RedactionProcessorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {
        PdfLog.w("PSPDFKit.Redaction", throwable, "Document couldn't be redacted.");

        owner.deliverSavedWhenVisible();
    }
}
