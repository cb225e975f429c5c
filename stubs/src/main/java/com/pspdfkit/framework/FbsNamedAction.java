// Stand-in for the PDF SDK's FlatBuffers table FbsNamedAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsNamedAction extends Table {
    public static int createNamedAction(FlatBufferBuilder builder, int namedActionOffset, int nameOffset) { return 0; }

    public String namedAction() { return null; }
}
