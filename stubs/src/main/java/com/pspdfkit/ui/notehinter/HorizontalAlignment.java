// Stand-in for the PDF SDK's HorizontalAlignment (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.notehinter;

public enum HorizontalAlignment {
    CENTER,
    RIGHT;
}
