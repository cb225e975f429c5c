// Stand-in for the PDF SDK's PdfActivityConfiguration (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.activity;

public class PdfActivityConfiguration {
    public static class Builder {
        public Builder(PdfActivityConfiguration pdfActivityConfiguration) {
        }

        public PdfActivityConfiguration build() { return null; }

        public void page(int value) {}
    }
}
