// Stand-in for the PDF SDK's InstantErrorCode (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.exceptions;

public enum InstantErrorCode {
    USER_CANCELLED;
}
