// Stand-in for the PDF SDK's AnnotationEdit (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationEdit {
    public int objectNumber;
    public String pageIndex;

    public AnnotationEdit(int value, int value2) {
    }
}
