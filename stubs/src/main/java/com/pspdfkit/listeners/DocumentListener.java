// Stand-in: the PDF SDK's document listener (outside code that no registry serves).
package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.bookmarks.Bookmark;
import java.util.List;

/**
 * Eleven methods here are abstract, so every implementer must write all of them; in the PSPDFKit
 * SDK these have default bodies.
 */
public interface DocumentListener {

    void onDocumentLoaded(PdfDocument document);

    void onDocumentLoadFailed(Throwable exception);

    boolean onDocumentSave(PdfDocument document, DocumentSaveOptions saveOptions);

    void onDocumentSaved(PdfDocument document);

    void onDocumentSaveFailed(PdfDocument document, Throwable exception);

    void onDocumentSaveCancelled(PdfDocument document);

    void onPageUpdated(PdfDocument document, int pageIndex);

    void onPageChanged(PdfDocument document, int pageIndex);

    boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation);

    void onDocumentZoomed(PdfDocument document, int pageIndex, float scaleFactor);

    boolean onDocumentClick();

    default void onBookmarkAdded(Bookmark bookmark) {}

    default void onBookmarksChanged(List<Bookmark> bookmarks) {}
}
