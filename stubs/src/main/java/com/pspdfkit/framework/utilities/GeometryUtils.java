// Stand-in for the PDF SDK's GeometryUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.graphics.Matrix;
import android.graphics.RectF;

public class GeometryUtils {
    public static void mapRect(RectF rectF, RectF rectF2, Matrix matrix) {}

    public static void transformRect(RectF rectF, RectF rectF2, Matrix matrix) {}
}
