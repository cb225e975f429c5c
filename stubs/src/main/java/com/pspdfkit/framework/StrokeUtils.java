// Stand-in for the PDF SDK's StrokeUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.ShapeAnnotation;

public class StrokeUtils {
    public static float getStrokeWidth(ShapeAnnotation shapeAnnotation) { return 0f; }
}
