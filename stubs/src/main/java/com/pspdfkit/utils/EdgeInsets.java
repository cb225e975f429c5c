// Stand-in for the PDF SDK's EdgeInsets (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.utils;

public class EdgeInsets {
    public float bottom;
    public float left;
    public float right;
    public float top;

    public EdgeInsets(float value, float value2, float value3, float value4) {
    }
}
