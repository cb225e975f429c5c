// Stand-in for the PDF SDK's FlatBuffers table FbsHideAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsHideAction extends Table {
    public static int createAnnotationReferencesVector(FlatBufferBuilder builder, int[] data) { return 0; }

    public FbsAnnotationReference annotationReference(int j) { return null; }

    public int annotationReferencesLength() { return 0; }

    public boolean hide() { return false; }
}
