// Stand-in for the PDF SDK's SignatureInfo (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.signatures;

public class SignatureInfo {
    public boolean isSigned() { return false; }
}
