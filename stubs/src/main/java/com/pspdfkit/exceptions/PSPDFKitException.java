// Stand-in for the PDF SDK's PSPDFKitException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.exceptions;

public class PSPDFKitException extends RuntimeException {
    public PSPDFKitException(String stringValue) {
    }
}
