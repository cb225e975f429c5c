// Stand-in for the PDF SDK's GestureType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public enum GestureType {
    Tap;
}
