// Stand-in for the PDF SDK's InkShape (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class InkShape {
    public InkShape(int value, float value2, float value3) {
    }
}
