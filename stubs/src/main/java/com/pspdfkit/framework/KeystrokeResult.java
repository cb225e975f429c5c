// Stand-in for the PDF SDK's KeystrokeResult (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class KeystrokeResult {
    public String newContents;
}
