package com.pspdfkit.ui.documentinfo;

import androidx.annotation.NonNull;

import com.pspdfkit.document.PdfDocument;

/**
 * Listener that gets notified about document info being saved.
 */
public interface DocumentInfoChangesListener {

    /**
     * Called with the document whose document info changes were saved.
     */
    void onDocumentInfoChangesSaved(@NonNull final PdfDocument document);
}
