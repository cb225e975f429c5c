// Stand-in for the PDF SDK's UndoEditFailedException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.undo.exceptions;

public class UndoEditFailedException extends RuntimeException {
    public UndoEditFailedException(String stringValue) {
    }
}
