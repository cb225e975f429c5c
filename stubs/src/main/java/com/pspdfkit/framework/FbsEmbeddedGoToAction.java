// Stand-in for the PDF SDK's FlatBuffers table FbsEmbeddedGoToAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsEmbeddedGoToAction extends Table {
    public static int createEmbeddedGoToAction(FlatBufferBuilder builder, int sameWindow, int pathOffset, int pageIndex, int targetOffset) { return 0; }

    public int pageIndex() { return 0; }

    public String path() { return null; }

    public int sameWindow() { return 0; }
}
