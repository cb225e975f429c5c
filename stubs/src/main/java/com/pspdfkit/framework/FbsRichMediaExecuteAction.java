// Stand-in for the PDF SDK's FlatBuffers table FbsRichMediaExecuteAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsRichMediaExecuteAction extends Table {
    public FbsAnnotationReference annotationReference() { return null; }

    public int command() { return 0; }
}
