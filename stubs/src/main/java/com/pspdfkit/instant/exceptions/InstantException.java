// Stand-in for the PDF SDK's InstantException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.exceptions;

public class InstantException extends RuntimeException {
}
