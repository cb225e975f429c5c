/*
 * RxJava mapping function that ignores its input and loads a document from the
 * AnnotationDocument's sources, using the fragment's context.
 */
package com.pspdfkit.framework;

final class DocumentSourcesLoader<T, R> implements io.reactivex.functions.Function {
    final RedactionProcessorFragment fragment;
    final AnnotationDocument document;

    @Override
    public Object apply(Object it) {
        return com.pspdfkit.document.DocumentLoader.loadDocument(this.fragment.requireContext(), this.document.getDocumentSources());
    }

    DocumentSourcesLoader(RedactionProcessorFragment redactionProcessorFragment, AnnotationDocument documentState) {
        this.fragment = redactionProcessorFragment;
        this.document = documentState;
    }
}
