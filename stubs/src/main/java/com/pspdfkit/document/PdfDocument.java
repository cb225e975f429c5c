// Stand-in: the PDF SDK's loaded document (outside code that no registry serves).
package com.pspdfkit.document;

public interface PdfDocument {

    int getPageCount();

    String getPageText(int pageIndex);

    void invalidateCache();

    PageBinding getPageBinding();

    PdfDocument.PageSize getPageSize(int value);

    Object getUid();

    boolean hasPermission(DocumentPermissions documentPermissions);

    public static class PageSize {
        public int height;
    }
}
