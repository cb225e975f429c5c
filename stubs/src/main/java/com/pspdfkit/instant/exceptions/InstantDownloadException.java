// Stand-in for the PDF SDK's InstantDownloadException (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.exceptions;

public class InstantDownloadException extends RuntimeException {
    public InstantDownloadException(InstantErrorCode instantErrorCode, String stringValue, Object object) {
    }
}
