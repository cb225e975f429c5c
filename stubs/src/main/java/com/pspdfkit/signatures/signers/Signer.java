// Stand-in: the PDF SDK's digital signature signer (outside code that no registry serves).
package com.pspdfkit.signatures.signers;

public abstract class Signer {
}
