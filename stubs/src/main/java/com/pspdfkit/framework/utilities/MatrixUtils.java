// Stand-in for the PDF SDK's MatrixUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.graphics.Matrix;
import android.graphics.PointF;

public class MatrixUtils {
    public static void mapPoint(PointF pointF, PointF pointF2, Matrix matrix) {}

    public static float scale(float value, Matrix matrix) { return 0f; }
}
