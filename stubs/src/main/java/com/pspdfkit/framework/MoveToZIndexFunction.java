// Stand-in for the PDF SDK's MoveToZIndexFunction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

public class MoveToZIndexFunction<T> implements Function<T,CompletableSource> {
    public MoveToZIndexFunction(PdfDocument pdfDocument, Annotation annotation, AnnotationListController annotationListController, AnnotationListItem annotationListItem, AnnotationListItem annotationListItem2, int value) {
    }

    public io.reactivex.CompletableSource apply(T t) { return null; }
}
