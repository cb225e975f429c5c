// Stand-in for the PDF SDK's AnnotationDocument (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationManager;
import com.pspdfkit.bookmarks.BookmarkManager;
import com.pspdfkit.document.DocumentInfo;
import com.pspdfkit.document.DocumentPermissions;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.embedded.EmbeddedFileProvider;
import com.pspdfkit.source.DocumentSource;
import com.pspdfkit.utils.Size;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import java.util.List;

public class AnnotationDocument implements PdfDocument {
    public AnnotationManager getAnnotationProvider() { return null; }

    public BookmarkManager getBookmarkProvider() { return null; }

    public DocumentSaveOptions getDefaultDocumentSaveOptions(boolean enabled) { return null; }

    public DocumentSource getDocumentSource() { return null; }

    public List<DocumentSource> getDocumentSources() { return null; }

    public EmbeddedFileProvider getEmbeddedFilesProvider() { return null; }

    public PageBinding getPageBinding() { return null; }

    /**
     * In this stub this is always 0 and hasPermission is always false, whereas a loaded
     * PdfDocument in the SDK reports its real page count and permissions.
     */
    public int getPageCount() { return 0; }

    public Size getPageSize(int arg0) { return null; }

    public String getPageText(int arg0) { return null; }

    public DocumentInfo getPdfMetadata() { return null; }

    public Scheduler getRenderScheduler(int value) { return null; }

    public Scheduler getScheduler(int value) { return null; }

    public Object getUid() { return null; }

    public boolean hasPermission(DocumentPermissions arg0) { return false; }

    public void invalidateCache() {}

    public Single<Boolean> saveDocument(DocumentSaveOptions documentSaveOptions) { return null; }

    public boolean saveIfModified() { return false; }

    public void setPageBinding(PageBinding pageBinding) {}
}
