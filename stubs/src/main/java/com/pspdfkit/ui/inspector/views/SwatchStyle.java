// Stand-in for the PDF SDK's SwatchStyle (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

public enum SwatchStyle {
    DEFAULT;
}
