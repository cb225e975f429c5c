// Stand-in for the PDF SDK's LayoutMode (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.configuration.zoom;

public enum LayoutMode {
    AUTO,
    DOUBLE;
}
