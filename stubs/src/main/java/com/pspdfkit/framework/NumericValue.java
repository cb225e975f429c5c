// Stand-in for the PDF SDK's NumericValue (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class NumericValue {
    public int getValue() { return 0; }
}
