// Stand-in for the PDF SDK's ClipboardMode (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.clipboard;

public enum ClipboardMode {
    DISABLED,
    ENABLED;
}
