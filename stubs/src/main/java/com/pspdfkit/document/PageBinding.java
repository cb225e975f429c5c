// Stand-in for the PDF SDK's PageBinding (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document;

public enum PageBinding {
    LEFT_EDGE,
    RIGHT_EDGE,
    UNKNOWN;
}
