// Stand-in for the PDF SDK's SignatureCreationMode (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.signatures;

public class SignatureCreationMode {
}
