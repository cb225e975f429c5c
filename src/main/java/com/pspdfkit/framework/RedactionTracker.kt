/*
 * Keeps a list of redaction annotations for one document and shows or hides the coordinator's
 * redaction button depending on whether that list is empty. setDocument resets all state, loads
 * existing redaction annotations asynchronously from the leading pages, and registers as
 * annotation listener so creations and removals keep the list current. releaseDocument undoes the
 * registration and empties the list.
 */
package com.pspdfkit.framework

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationManager
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.RedactionAnnotation
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.utils.PdfLog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.EnumSet

class RedactionTracker(private val pdfActivityUserInterfaceCoordinator: PdfActivityUserInterfaceCoordinator) : AnnotationManager.AnnotationUpdateListener {

    // Document whose annotation provider is currently observed.
    private var document: PdfDocument? = null
    private val disposables = CompositeDisposable()

    /**
     * Held without duplicates because both the async load and onAnnotationCreated check contains
     * before adding.
     */
    private var annotations: MutableList<RedactionAnnotation> = mutableListOf()

    override fun onAnnotationZOrderChanged(pageIndex: Int, oldOrder: List<Annotation>, newOrder: List<Annotation>) {}

    override fun onAnnotationUpdated(annotation: Annotation) {}

    /**
     * Non-redaction annotations never enter the list but still refresh the button.
     */
    override fun onAnnotationCreated(annotation: Annotation) {
        if (annotation is RedactionAnnotation && !annotations.contains(annotation)) {
            annotations.add(annotation)
        }
        updateUserInterface(true)
    }

    override fun onAnnotationRemoved(annotation: Annotation) {
        annotations.remove(annotation)
        updateUserInterface(true)
    }

    fun hasAnnotations(): Boolean = annotations.isNotEmpty()

    /**
     * appear is passed unchanged to the coordinator, and every caller here passes true.
     */
    private fun updateUserInterface(appear: Boolean) {
        if (annotations.isNotEmpty()) {
            pdfActivityUserInterfaceCoordinator.showRedactionButton(appear)
        } else {
            pdfActivityUserInterfaceCoordinator.hideRedactionButton(appear)
        }
    }

    fun setDocument(document: PdfDocument) {
        // Detach from the previous document first, so its events stop changing the list that is
        // about to be rebuilt.
        this.document?.annotationProvider?.removeOnAnnotationUpdatedListener(this)
        // Clearing disposes a scan still running for the previous document, so its late results
        // cannot land in the new list.
        disposables.clear()
        annotations.clear()
        updateUserInterface(true)

        // Prevent looking into large documents.
        if (document.pageCount > MAXIMUM_SUPPORTED_DOCUMENT_PAGE_COUNT) {
            PdfLog.w("PSPDFKit", "Only checking first $MAXIMUM_SUPPORTED_DOCUMENT_PAGE_COUNT pages for redactions.")
        }

        // Check if we already have redaction annotations on the document.
        disposables.add(
            document.annotationProvider
                .getAllAnnotationsOfTypeAsync(EnumSet.of(AnnotationType.REDACT), 0, Math.min(document.pageCount, MAXIMUM_SUPPORTED_DOCUMENT_PAGE_COUNT))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Annotation> { annotation -> if (!this@RedactionTracker.annotations.contains(annotation)) this@RedactionTracker.annotations.add(annotation as RedactionAnnotation); updateUserInterface(true) }, IgnoreErrorConsumer)
        )

        // We now listen to annotation update events to keep track of created and removed annotations.
        document.annotationProvider.addOnAnnotationUpdatedListener(this)

        this.document = document
    }

    fun releaseDocument() {
        document?.annotationProvider?.removeOnAnnotationUpdatedListener(this)
        document = null
        disposables.clear()
        annotations.clear()
        updateUserInterface(true)
    }

    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    companion object {
        // We only check the first 2000 pages for redactions.
        private const val MAXIMUM_SUPPORTED_DOCUMENT_PAGE_COUNT = 2000
    }
}
