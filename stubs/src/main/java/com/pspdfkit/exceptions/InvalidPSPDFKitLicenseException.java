// Stand-in: the PDF SDK's licence exception (outside code that no registry serves).
package com.pspdfkit.exceptions;

public class InvalidPSPDFKitLicenseException extends RuntimeException {

    public InvalidPSPDFKitLicenseException(String message) {
        super(message);
    }
}
