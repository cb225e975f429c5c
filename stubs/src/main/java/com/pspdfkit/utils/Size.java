// Stand-in for the PDF SDK's Size (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.utils;

public class Size {
    public float height;
    public float width;

    public Size(float value, float value2) {
    }
}
