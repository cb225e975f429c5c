// Stand-in for the PDF SDK's FlatBuffers table FbsRenditionAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsRenditionAction extends Table {
    public FbsAnnotationReference annotationReference() { return null; }

    public int operationType() { return 0; }

    public String script() { return null; }
}
