// Stand-in for the PDF SDK's AnnotationDocument (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationDocument {
    public int getPageCount() { return 0; }
}
