// Stand-in for the PDF SDK's EditHandler (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class EditHandler<T> {
    public EditHandler(Class<? extends AnnotationEdit> classValue, EditHandler.Listener<?> listener) {
    }

    public static class Listener<T> {
    }
}
