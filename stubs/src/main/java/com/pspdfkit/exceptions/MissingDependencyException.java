// Stand-in for the PDF SDK's MissingDependencyException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.exceptions;

public class MissingDependencyException extends RuntimeException {
    public MissingDependencyException(String stringValue, ClassNotFoundException classNotFoundException) {
    }
}
