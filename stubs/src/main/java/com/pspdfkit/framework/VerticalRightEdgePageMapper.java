// Stand-in for the PDF SDK's VerticalRightEdgePageMapper (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class VerticalRightEdgePageMapper {
    public VerticalRightEdgePageMapper(int value, boolean enabled) {
    }
}
