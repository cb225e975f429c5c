// Stand-in for the PDF SDK's MagicInkSupport (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class MagicInkSupport {
    public static boolean isSupported() { return false; }
}
