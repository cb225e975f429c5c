// Stand-in for the PDF SDK's SignatureSavingStrategy (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.signatures;

public class SignatureSavingStrategy {
}
