// Stand-in: the PDF SDK's loaded document (outside code that no registry serves).
package com.pspdfkit.document;

import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.bookmarks.BookmarkManager;
import com.pspdfkit.embedded.EmbeddedFileProvider;
import com.pspdfkit.source.DocumentSource;
import com.pspdfkit.utils.Size;

public interface PdfDocument {

    int getPageCount();

    String getPageText(int pageIndex);

    void invalidateCache();

    AnnotationManager getAnnotationProvider();

    BookmarkManager getBookmarkProvider();

    EmbeddedFileProvider getEmbeddedFilesProvider();

    PageBinding getPageBinding();

    Size getPageSize(int value);

    Object getUid();

    DocumentSource getDocumentSource();

    boolean hasPermission(DocumentPermissions documentPermissions);
}
