// Stand-in for the PDF SDK's SignatureStorage (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.signatures.storage;

public class SignatureStorage {
}
