/*
 * Turns annotation selection requests into annotation editor dialogs and applies each editor's
 * result once it is dismissed. onSelectionRequested creates and shows a new editor, and
 * openAnnotationEditor reattaches a restored one. Both attach an AnnotationEditorDismissHandler.
 * On dismissal, that handler prepares the result against the document held by documentView. It
 * then removes or empties canceled annotations, syncs unsaved changes, and finally reports the
 * annotation back through documentView.onAnnotationEditorFinished.
 */
package com.pspdfkit.framework.views.document;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.AnnotationCreatedEvent;
import com.pspdfkit.ui.inspector.InspectorController;
import com.pspdfkit.framework.PageListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.editor.AnnotationEditor;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.internal.functions.Functions;

class AnnotationEditorLauncher implements AnnotationSelectionRequestListener {

    private final DocumentView documentView;
    private PdfFragment fragment;
    private InspectorController editorFactory;

    AnnotationEditorLauncher(@NonNull final DocumentView documentView, @NonNull final PdfFragment fragment, @NonNull final InspectorController editorFactory) {
        this.documentView = documentView;
        this.fragment = fragment;
        this.editorFactory = editorFactory;
    }

    public void openAnnotationEditor() {
        // Asks AnnotationEditor to restore an editor for this fragment. Only the dismiss handler
        // is attached here and show() is not called, unlike onSelectionRequested. A null result
        // means there is nothing to restore.
        final AnnotationEditor editor = AnnotationEditor.restore(fragment, editorFactory);
        if (editor == null) {
            return;
        }
        editor.setDismissListener(new AnnotationEditorDismissHandler());
    }

    @Override
    public void onSelectionRequested(@NonNull final Annotation annotation, final boolean isNew) {
        // Builds a new editor for the requested annotation; the isNew flag is not consulted. When
        // create yields null, no editor appears and no dismiss handling is set up.
        final AnnotationEditor editor = AnnotationEditor.create(annotation, fragment, editorFactory);
        if (editor == null) {
            return;
        }
        editor.setDismissListener(new AnnotationEditorDismissHandler());
        editor.show();
    }

    private class AnnotationEditorDismissHandler implements AnnotationEditor.DismissListener {

        @Override
        public void onAnnotationEditorDismissed(@NonNull final AnnotationEditor editor, final boolean wasCanceled) {
            final PdfDocument document = documentView.getDocument();
            // Without a document the result cannot be prepared, so the dismissal is dropped and
            // documentView is not told that editing finished.
            if (document == null) {
                return;
            }
            // The success callback runs only when prepareResult emits an annotation. Errors go to
            // logMissingAnnotation, and an empty completion runs the no-op action, so
            // onAnnotationEditorFinished is skipped in both cases.
            editor.prepareResult(document).subscribe(annotation -> {
                if (wasCanceled) {
                    // Note annotations are removed, all others get their contents cleared.
                    if (annotation.getType() == AnnotationType.NOTE) {
                        editorFactory.notifyAnnotationRemoved(AnnotationCreatedEvent.fromAnnotation(annotation));
                        document.getAnnotationProvider().removeAnnotationFromPage(annotation);
                        final PageListener pageListener = documentView.getPageListener(annotation.getPageIndex());
                        // A page without a listener has no page editor to finish, so only the
                        // annotation removal happens.
                        if (pageListener != null) {
                            pageListener.getPageEditor().finishEditing();
                        }
                    } else {
                        annotation.setContents(null);
                    }
                }
                // Pushes pending edits, including contents cleared just above, into the native
                // object when one is attached.
                if (annotation.hasUnsavedChanges()) {
                    annotation.getInternal().synchronizeToNativeObjectIfAttached();
                }
                documentView.onAnnotationEditorFinished(annotation);
            }, this::logMissingAnnotation, Functions.EMPTY_ACTION);
        }

        private void logMissingAnnotation(Throwable e) throws Exception {
            PdfLog.d("PSPDFKit.AnnotationEditor", e, "Annotation to remove was not found!");
        }
    }
}
