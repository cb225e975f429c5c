// Stand-in for the PDF SDK's FlatBuffers table FbsUriAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsUriAction extends Table {
    public static int createUriAction(FlatBufferBuilder builder, int uriOffset) { return 0; }

    public String uri() { return null; }
}
