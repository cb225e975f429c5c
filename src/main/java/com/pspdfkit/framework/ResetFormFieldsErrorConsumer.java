/*
 * Logs errors raised while resetting form fields, using the tag "PSPDFKit.ActionResolver", through
 * one shared instance.
 */
package com.pspdfkit.framework;

import com.pspdfkit.utils.PdfLog;

import io.reactivex.functions.Consumer;

final class ResetFormFieldsErrorConsumer<T> implements Consumer {
    public static final ResetFormFieldsErrorConsumer INSTANCE = new ResetFormFieldsErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        PdfLog.e("PSPDFKit.ActionResolver", (Throwable) obj, "Error while resetting form fields.");
    }
}
