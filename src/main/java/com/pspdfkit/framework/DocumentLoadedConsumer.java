/*
 * Given a Boolean result, opens the document at documentUri in the owner's PdfUi, reusing the
 * loaded document's password, when the flag is true and a host exists, and then always removes the
 * owner fragment.
 */
package com.pspdfkit.framework;

import android.net.Uri;

import com.pspdfkit.source.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.ui.DocumentDescriptor;
import com.pspdfkit.ui.PdfUi;

import java.util.Collections;

final class DocumentLoadedConsumer<T> implements io.reactivex.functions.Consumer {
  final RedactionProcessorFragment owner;
  final Uri documentUri;
  final PdfDocument document;

  DocumentLoadedConsumer(RedactionProcessorFragment owner, Uri documentUri, PdfDocument document) {
    this.owner = owner;
    this.documentUri = documentUri;
    this.document = document;
  }

  @Override
  public void accept(Object result) {
    // The result is cast to Boolean, so any other type throws ClassCastException, and null throws
    // when it is unboxed in the condition below.
    Boolean hasPdfUi = (Boolean)result;
    PdfUi pdfUi = this.owner.getHost();
    if (hasPdfUi && pdfUi != null) {
      Uri uri = this.documentUri;
      DocumentSource documentSource = this.document.getDocumentSource();
      String password = documentSource.getPassword();
      Preconditions.checkArgumentNotNull(uri, "documentUri");
      // A new source is built from the URI with the original document's password, so an encrypted
      // file opens without asking for the password again.
      DocumentDescriptor descriptor = DocumentDescriptor.fromDocumentSources(Collections.singletonList(new DocumentSource(uri, (String)null, password, (byte[])null)));
      pdfUi.getDocumentCoordinator().addDocument(descriptor);
      pdfUi.getDocumentCoordinator().setVisibleDocument(descriptor);
    }

    // Runs whether or not the document was opened.
    this.owner.removeFragment(true);
  }
}
