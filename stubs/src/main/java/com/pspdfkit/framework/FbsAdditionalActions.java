// Stand-in for the PDF SDK's FlatBuffers table FbsAdditionalActions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsAdditionalActions extends Table {
    public static int createActionsVector(FlatBufferBuilder builder, int[] data) { return 0; }
}
