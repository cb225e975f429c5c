// Stand-in for the PDF SDK's FreeTextAnnotationUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.utils;

public class FreeTextAnnotationUtils {
    public enum ScaleMode {
        FIXED,
        SCALE,
        EXPAND,
        SCALE_TO_FILL;
    }
}
