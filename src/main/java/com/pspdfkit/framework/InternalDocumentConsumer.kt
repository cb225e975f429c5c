package com.pspdfkit.framework

import com.pspdfkit.document.PdfDocument

import io.reactivex.functions.Consumer

/**
 * Hands a loaded document over to the owning fragment for processing.
 */
internal class InternalDocumentConsumer(
    private val owner: RedactionProcessorFragment,
) : Consumer<PdfDocument> {
    /**
     * The cast throws if the document is null or not an AnnotationDocument.
     */
    override fun accept(t: PdfDocument?) {
        owner.deliverDocumentWhenVisible(t as AnnotationDocument)
    }
}
