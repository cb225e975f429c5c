// Stand-in for the PDF SDK's DocumentDescriptor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.source.DocumentSource;
import java.util.List;

public class DocumentDescriptor {
    public static DocumentDescriptor fromDocument(PdfDocument document) { return null; }

    public static DocumentDescriptor fromDocumentSources(List<DocumentSource> documentSources) { return null; }
}
