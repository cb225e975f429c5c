// Stand-in for the PDF SDK's FlatBuffers table FbsAnnotationReference (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsAnnotationReference extends Table {
    public static int createAnnotationReference(FlatBufferBuilder builder, int nameOffset, int objectNumber, int pageIndex, int fieldNameOffset) { return 0; }

    public String name() { return null; }

    public int objectNumber() { return 0; }

    public int pageIndex() { return 0; }
}
