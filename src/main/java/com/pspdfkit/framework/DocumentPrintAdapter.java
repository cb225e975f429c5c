/*
 * Connects the Android print framework to a print session. Layout requests go to the session,
 * whose outcomes are turned into framework callbacks, and writing uses the session's last layout
 * result to create a writer for the requested pages. A finish listener, if given, is told when
 * printing ends.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.pspdfkit.document.printing.PrintOptions;
import com.pspdfkit.document.processing.ProcessingOptions;

public class DocumentPrintAdapter extends PrintDocumentAdapter {
    private final PrintFinishListener finishListener;
    private final PrintSession session;

    public interface PrintFinishListener {
        void onPrintFinished();
    }

    /**
     * Converts session layout outcomes into LayoutResultCallback calls and passes along whether
     * the layout changed.
     */
    static class LayoutCallbackAdapter implements PrintSession.LayoutCallback {
        private final LayoutResultCallback callback;

        public LayoutCallbackAdapter(LayoutResultCallback layoutResultCallback) {
            this.callback = layoutResultCallback;
        }

        public void onLayoutSucceeded(String documentName, int pageCount, boolean changed) {
            // Content type 0 marks the output as a document; the page count comes from the
            // session's layout.
            this.callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName).setContentType(0).setPageCount(pageCount).build(), changed);
        }

        public void onLayoutFailed(CharSequence error) {
            this.callback.onLayoutFailed(error);
        }

        public void onLayoutCancelled() {
            this.callback.onLayoutCancelled();
        }
    }

    public DocumentPrintAdapter(Context context, DocumentState documentState, PrintOptions printOptions, ProcessingOptions processingOptions, PrintFinishListener printFinishListener) {
        this.finishListener = printFinishListener;
        this.session = new PrintSession(context, documentState, printOptions, processingOptions);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The listener is optional, and a null one is skipped.
        if (this.finishListener != null) {
            this.finishListener.onPrintFinished();
        }
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle extras) {
        this.session.layout(oldAttributes, newAttributes, cancellationSignal, new LayoutCallbackAdapter(layoutResultCallback), extras);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        // Without a layout result from the session, the write fails with no error message.
        if (this.session.getLayoutResult() == null) {
            writeResultCallback.onWriteFailed(null);
        } else {
            // Each write creates a new writer from the session's current document, layout result
            // and options.
            new PrintJobWriter(this.session.getContext(), this.session.getDocument(), this.session.getLayoutResult(), this.session.getPrintOptions()).write(pageRanges, destination, cancellationSignal, writeResultCallback);
        }
    }
}
