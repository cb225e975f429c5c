package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.NoteAnnotation;
import com.pspdfkit.utils.PdfLog;

/**
 * Runs when the note annotation has been added: records the creation, refreshes the page, opens
 * the note for editing and sends a usage event.
 */
class NoteCreationObserver extends SimpleCompletableObserver {
    final NoteAnnotationCreationHandler owner;
    final NoteAnnotation annotation;

    NoteCreationObserver(NoteAnnotationCreationHandler owner, NoteAnnotation annotation) {
        this.owner = owner;
        this.annotation = annotation;
    }

    @Override
    public void onComplete() {
        owner.controller.getEventRecorder().record(AnnotationCreatedEvent.create(this.annotation));
        owner.pageLayout.getPageEditor().updateAnnotations(false, new Annotation[]{this.annotation});
        owner.controller.getFragment().notifyAnnotationHasChanged(this.annotation);
        owner.controller.getFragment().enterAnnotationEditingMode(this.annotation);
        owner.controller.showAnnotationEditor(this.annotation);
        ServiceLocator.getSessionManager().event("create_annotation").withAnnotation(this.annotation).send();
    }

    @Override
    public void onError(Throwable e) {
        // On failure the error is only logged, so no editor opens and no event is recorded.
        PdfLog.e("PSPDFKit.NoteAnnotations", e, "Failed to create note annotation.");
    }
}
