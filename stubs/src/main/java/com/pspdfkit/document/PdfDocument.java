// Stand-in: the PDF SDK's loaded document (outside code that no registry serves).
package com.pspdfkit.document;

public interface PdfDocument {

    int getPageCount();

    String getPageText(int pageIndex);

    void invalidateCache();

    boolean hasPermission(DocumentPermissions documentPermissions);
}
