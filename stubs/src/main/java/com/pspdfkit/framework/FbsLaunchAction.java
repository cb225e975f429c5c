// Stand-in for the PDF SDK's FlatBuffers table FbsLaunchAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsLaunchAction extends Table {
    public static int createLaunchAction(FlatBufferBuilder builder, int pathOffset) { return 0; }

    public String path() { return null; }
}
