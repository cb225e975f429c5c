/*
 * Maps each page index emitted during reloadAnnotations to that page's item-list Single. It uses
 * the document captured at construction, so a later setDocument does not affect a running load.
 */
package com.pspdfkit.framework;

import com.pspdfkit.document.PdfDocument;

import io.reactivex.functions.Function;

final class PageAnnotationLoader implements Function {

    final AnnotationListController controller;
    final PdfDocument document;

    @Override
    public final Object apply(Object pageIndex) {
        return this.controller.loadPageAnnotations(this.document, ((Integer) pageIndex).intValue());
    }

    PageAnnotationLoader(PdfDocument document, AnnotationListController controller) {
        this.document = document;
        this.controller = controller;
    }
}
