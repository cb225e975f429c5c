/*
 * Finishes creating a note annotation once its asynchronous add completes. In order, it records a
 * creation event, redraws the page's annotations, notifies the fragment, switches to editing that
 * note and opens its editor, then sends a usage event. On failure it only logs, so no editor
 * appears for a note that was not created.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.utils.PdfLog;

class NoteCreationObserver extends SimpleCompletableObserver {
    final NoteCreationMode owner;
    final NoteAnnotation annotation;

    NoteCreationObserver(NoteCreationMode owner, NoteAnnotation annotation) {
        this.owner = owner;
        this.annotation = annotation;
    }

    @Override
    public void onComplete() {
        owner.toolHost.getEventRecorder().record(AnnotationCreatedEvent.create(this.annotation));
        // The note goes in as a single-element array, and false is passed as the first argument.
        owner.parentView.getPageEditor().updateAnnotations(false, new Annotation[]{this.annotation});
        owner.toolHost.getFragment().notifyAnnotationHasChanged(this.annotation);
        // Editing mode is entered before the editor is shown, so the editor opens on a note that
        // is already selected.
        owner.toolHost.getFragment().enterAnnotationEditingMode(this.annotation);
        owner.toolHost.showAnnotationEditor(this.annotation);
        ServiceLocator.getSessionManager().event("create_annotation").withAnnotation(this.annotation).send();
    }

    @Override
    public void onError(Throwable e) {
        PdfLog.e("PSPDFKit.NoteAnnotations", e, "Failed to create note annotation.");
    }
}
