// Stand-in for the PDF SDK's AnnotationEdit (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationEdit {
    public AnnotationEdit(int value, int value2) {
    }
}
