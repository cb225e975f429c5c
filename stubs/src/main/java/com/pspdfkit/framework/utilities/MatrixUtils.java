// Stand-in for the PDF SDK's MatrixUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class MatrixUtils {
    public static float getScaledValue(float value, Matrix matrix) { return 0f; }

    public static float mapDistance(float value, Matrix matrix) { return 0f; }

    public static void mapPoint(PointF pointF, Matrix matrix) {}

    public static void mapPoint(PointF pointF, PointF pointF2, Matrix matrix) {}

    public static void mapPointInverse(PointF pointF, Matrix matrix) {}

    public static float scale(float value, Matrix matrix) { return 0f; }

    public static int transformLength(float value, Matrix matrix) { return 0; }

    public static void transformPoint(PointF pointF, Matrix matrix) {}

    public static void transformRect(RectF rectF, Matrix matrix) {}
}
