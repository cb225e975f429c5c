// Stand-in for the PDF SDK's SharingSource (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document.sharing;

public enum SharingSource {
    SEND,
    VIEW;
}
