// Stand-in for the PDF SDK's EditHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class EditHandler<T> {
    public EditHandler(Class<? extends AnnotationEdit> classValue, EditHandler.Listener<?> listener) {
    }

    public boolean canRedo(EditAction action) { return false; }

    public boolean canUndo(EditAction action) { return false; }

    protected void redo(EditAction action) {}

    protected void undo(EditAction action) {}

    public static class Listener<T> {
    }
}
