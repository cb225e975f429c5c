/*
 * RxJava Action run when a save completes: it hands the saver's data to the document, syncs it to
 * the native object if one is attached, and then marks the saver as SAVED.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Document;

import io.reactivex.functions.Action;

final class DocumentSaveAction implements Action {
    final DocumentSaver saver;
    final Document document;

    @Override
    public final void run() throws InterruptedException {
        // A buffer position of zero means nothing was written, so the document's saved data is
        // left as it was, but the state still moves to SAVED.
        if (DocumentSaver.getBuffer(this.saver).position() > 0) {
            this.document.setSavedData(DocumentSaver.getSavedData(this.saver));
            this.document.getSyncState().synchronizeToNativeObjectIfAttached();
        }
        DocumentSaver.setState(this.saver, DocumentSaver.State.SAVED, null, 2);
    }

    DocumentSaveAction(final DocumentSaver saver, final Document document) {
        this.saver = saver;
        this.document = document;
    }
}
