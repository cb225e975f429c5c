// Stand-in for the PDF SDK's PdfProcessorException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.processor;

public class PdfProcessorException extends RuntimeException {
    public PdfProcessorException(String stringValue) {
    }
}
