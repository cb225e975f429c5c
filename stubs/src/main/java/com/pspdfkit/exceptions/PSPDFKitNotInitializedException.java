// Stand-in: the PDF SDK's not-initialised exception (outside code that no registry serves).
package com.pspdfkit.exceptions;

public class PSPDFKitNotInitializedException extends RuntimeException {

    public PSPDFKitNotInitializedException(String message) {
        super(message);
    }
}
