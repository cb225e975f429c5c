/*
 * Adapts a Signer to NativeSignatureContents so that native signing code can call signData, which
 * passes the input bytes to the signer unchanged.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativeSignatureContents;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.signatures.signers.Signer;

public class SignatureContentsAdapter extends NativeSignatureContents {

    private final Signer signer;

    public SignatureContentsAdapter(Signer signer) {
        super();
        this.signer = signer;
    }

    @Override
    public byte[] signData(byte[] inputData) {
        byte[] result = signer.signData(inputData);
        // A null result from the signer fails here through Preconditions instead of reaching the
        // native caller.
        Preconditions.checkNotNull(result, "SignatureContents returned null array when signing.");
        return result;
    }
}
