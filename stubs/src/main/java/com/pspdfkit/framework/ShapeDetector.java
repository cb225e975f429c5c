// Stand-in for the PDF SDK's ShapeDetector (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class ShapeDetector {
    public ShapeDetector(Context context) {
    }
}
