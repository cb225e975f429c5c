// Stand-in for the PDF SDK's AnnotationEdit (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationEdit extends EditAction {
    public int objectNumber;
    public int pageIndex;

    public AnnotationEdit(int value, int value2) {
    }

    public AnnotationEdit() {
    }
}
