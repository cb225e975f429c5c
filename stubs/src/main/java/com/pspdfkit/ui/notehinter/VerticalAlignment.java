// Stand-in for the PDF SDK's VerticalAlignment (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.notehinter;

public enum VerticalAlignment {
    CENTER;
}
