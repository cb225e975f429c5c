// Stand-in: the PDF SDK's digital signature signer (outside code that no registry serves).
package com.pspdfkit.signatures.signers;

import io.reactivex.CompletableEmitter;

public abstract class Signer {

    public String getDisplayName() { return null; }

    public static Object sign(Signer signer, SigningParameters signingParameters, CompletableEmitter completableEmitter) { return null; }

    public byte[] signData(byte[] bytes) { return null; }
}
