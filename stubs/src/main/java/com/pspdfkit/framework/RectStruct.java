// Stand-in for the PDF SDK's RectStruct (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class RectStruct {
    public float bottom() { return 0f; }

    public float left() { return 0f; }

    public float right() { return 0f; }

    public float top() { return 0f; }
}
