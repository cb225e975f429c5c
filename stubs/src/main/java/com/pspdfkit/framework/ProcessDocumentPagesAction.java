// Stand-in for the PDF SDK's completion action of RedactionProcessorFragment's write to a target URI: hands the document and URI on to the fragment.
package com.pspdfkit.framework;

import android.net.Uri;
import io.reactivex.functions.Action;

final class ProcessDocumentPagesAction implements Action {
    private final RedactionProcessorFragment fragment;
    private final AnnotationDocument document;
    private final Uri targetUri;

    ProcessDocumentPagesAction(RedactionProcessorFragment fragment, AnnotationDocument document, Uri targetUri) {
        this.fragment = fragment;
        this.document = document;
        this.targetUri = targetUri;
    }

    @Override
    public void run() {
        fragment.deliverRedactedDocumentWhenVisible(document, targetUri);
    }
}
