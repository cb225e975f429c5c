// Stand-in for the PDF SDK's TransformationUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import java.util.List;

public class TransformationUtils {
    public static void mapPoint(PointF pointF, Matrix matrix) {}

    public static void mapPoint(PointF pointF, PointF pointF2, Matrix matrix) {}

    public static void mapPoints(List<PointF> list, Matrix matrix) {}

    public static void mapRect(RectF rectF, Matrix matrix) {}

    public static void mapRectTo(RectF rectF, RectF rectF2, Matrix matrix) {}

    public static float mapSize(int value, Matrix matrix) { return 0f; }
}
