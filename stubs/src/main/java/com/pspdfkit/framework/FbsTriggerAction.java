// Stand-in for the PDF SDK's FlatBuffers table FbsTriggerAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsTriggerAction extends Table {
    public static void startTriggerAction(FlatBufferBuilder builder) {}
}
