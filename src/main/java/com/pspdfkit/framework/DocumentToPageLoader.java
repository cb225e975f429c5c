/*
 * Maps a document to a Single that first completes the page cache's preparation for that document
 * and then emits the same document.
 */
package com.pspdfkit.framework;

import com.pspdfkit.document.PdfDocument;

import io.reactivex.Single;
import io.reactivex.functions.Function;

final class DocumentToPageLoader<T, R> implements Function {
    public static final DocumentToPageLoader INSTANCE = new DocumentToPageLoader();

    @Override
    public Object apply(Object o) {
        PdfDocument pdfDocument = (PdfDocument) o;
        return ServiceLocator.getPageCache().prepareDocument(pdfDocument).andThen(Single.just(pdfDocument));
    }
}
