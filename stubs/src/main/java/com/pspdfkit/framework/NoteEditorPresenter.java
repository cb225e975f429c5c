// Stand-in for the PDF SDK's NoteEditorPresenter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class NoteEditorPresenter {
    public NoteEditorPresenter(NoteAnnotationEditor noteAnnotationEditor) {
    }

    public void attach(NoteEditorDialogView noteEditorDialogView, PresenterState presenterState) {}

    public void detach() {}

    public PresenterState getState() { return null; }

    public boolean isAttached() { return false; }

    public void onStyleBoxHeaderClicked() {}
}
