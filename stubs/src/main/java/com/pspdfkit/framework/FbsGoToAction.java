// Stand-in for the PDF SDK's FlatBuffers table FbsGoToAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsGoToAction extends Table {
    public static int createGoToAction(FlatBufferBuilder builder, int pageIndex) { return 0; }

    public int pageIndex() { return 0; }
}
