// Stand-in for the PDF SDK's BorderStyle (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

public enum BorderStyle {
    DASHED,
    NONE;
}
