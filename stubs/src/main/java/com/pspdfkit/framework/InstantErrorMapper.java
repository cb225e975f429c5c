// Stand-in for the PDF SDK's InstantErrorMapper (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class InstantErrorMapper {
    public static int fromNativeCode(int value) { return 0; }
}
