// Stand-in for the PDF SDK's SharingConfigurationProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

import com.pspdfkit.document.PdfDocument;

public class SharingConfigurationProvider {
    public SharingConfiguration createSharingConfiguration(PdfDocument pdfDocument, int value) { return null; }
}
