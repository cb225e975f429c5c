// Stand-in for the PDF SDK's PdfViews (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui;

public class PdfViews {
    public enum Type {
        VIEW_SEARCH,
        VIEW_OUTLINE;
    }
}
