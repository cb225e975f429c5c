/*
 * Rx consumer for a Boolean result: when it is true and a host UI exists, that UI is switched to
 * the given document on the same page. The redaction processor fragment is removed in every case.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.PdfUi;
import com.pspdfkit.ui.DocumentDescriptor;

final class DocumentReadyConsumer<T> implements io.reactivex.functions.Consumer {
    
    final RedactionProcessorFragment presenter;

    final AnnotationDocument document;


    @Override
    public void accept(Object value) {
        Boolean hasPdfUi = (Boolean)value;
        PdfUi pdfUi = this.presenter.getHost();
        if(hasPdfUi && pdfUi != null) {
            // Read before the switch and set again after it, so the newly shown document opens on
            // the page the user was viewing.
            int pageIndex = pdfUi.getPageIndex();
            pdfUi.getDocumentCoordinator().setVisibleDocument(DocumentDescriptor.fromDocument(this.document));
            pdfUi.setPageIndex(pageIndex);
        }

        // Runs on a false value too, so the fragment never stays behind.
        this.presenter.removeFragment(true);
    }

    DocumentReadyConsumer(RedactionProcessorFragment presenter, AnnotationDocument document) {
        this.presenter = presenter;
        this.document = document;
    }
}
