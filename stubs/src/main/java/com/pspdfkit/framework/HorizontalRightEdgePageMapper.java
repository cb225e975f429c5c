// Stand-in for the PDF SDK's HorizontalRightEdgePageMapper (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class HorizontalRightEdgePageMapper {
    public HorizontalRightEdgePageMapper(int value) {
    }
}
