// Stand-in for the PDF SDK's PdfProcessor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.processor;

public class PdfProcessor {
    public static class ProcessorProgress {
        public ProcessorProgress(int value, int value2) {
        }
    }
}
