// Stand-in for the PDF SDK's PasswordSigner (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.signatures.signers;

public class PasswordSigner extends Signer {
    public void setListener(Object object) {}

    public void setPassword(String stringValue) {}

    public interface SigningListener {
    }
}
