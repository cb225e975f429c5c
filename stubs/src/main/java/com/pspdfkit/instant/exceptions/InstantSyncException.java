// Stand-in for the PDF SDK's InstantSyncException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.exceptions;

public class InstantSyncException extends RuntimeException {
    public InstantSyncException(int value, String stringValue, String stringValue2) {
    }
}
