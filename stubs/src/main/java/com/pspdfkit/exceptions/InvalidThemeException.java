// Stand-in for the PDF SDK's InvalidThemeException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.exceptions;

public class InvalidThemeException extends RuntimeException {
    public InvalidThemeException(String stringValue) {
    }
}
