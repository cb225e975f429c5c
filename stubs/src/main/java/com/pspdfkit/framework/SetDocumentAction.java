// Stand-in for the PDF SDK's redaction step that writes the redacted copy of a document to the target URI (native work): plain body.
package com.pspdfkit.framework;

import android.net.Uri;
import io.reactivex.functions.Action;

final class SetDocumentAction implements Action {
    SetDocumentAction(RedactionProcessorFragment fragment, Uri targetUri, AnnotationDocument document) {}

    @Override
    public void run() {}
}
