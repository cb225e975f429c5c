// Stand-in for the PDF SDK's DocumentView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.views.document;

import com.pspdfkit.document.PdfDocument;

public class DocumentView {
    public PdfDocument getDocument() { return null; }

    public int getLeft() { return 0; }

    public int getScrollX() { return 0; }

    public int getScrollY() { return 0; }

    public int getTop() { return 0; }

    public void onPagePositionRestored() {}
}
