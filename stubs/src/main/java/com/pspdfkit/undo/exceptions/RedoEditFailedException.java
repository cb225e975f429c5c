// Stand-in for the PDF SDK's RedoEditFailedException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.undo.exceptions;

public class RedoEditFailedException extends RuntimeException {
}
