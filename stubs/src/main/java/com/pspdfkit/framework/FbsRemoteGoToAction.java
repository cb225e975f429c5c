// Stand-in for the PDF SDK's FlatBuffers table FbsRemoteGoToAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsRemoteGoToAction extends Table {
    public static int createRemoteGoToAction(FlatBufferBuilder builder, int pathOffset, int pageIndex) { return 0; }

    public int pageIndex() { return 0; }

    public String path() { return null; }
}
