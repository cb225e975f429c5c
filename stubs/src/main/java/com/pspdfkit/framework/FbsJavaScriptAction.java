// Stand-in for the PDF SDK's FlatBuffers table FbsJavaScriptAction (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FbsJavaScriptAction extends Table {
    public static int createJavaScriptAction(FlatBufferBuilder builder, int scriptOffset) { return 0; }

    public String script() { return null; }
}
