// Stand-in for the PDF SDK's FlatBuffers action type names ActionTypeStrings (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ActionTypeStrings {
    public static final String[] names = {};
}
