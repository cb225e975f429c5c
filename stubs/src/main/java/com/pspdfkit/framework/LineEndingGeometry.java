// Stand-in for the PDF SDK's LineEndingGeometry (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import com.pspdfkit.annotations.ColorOption;
import java.util.ArrayList;

public class LineEndingGeometry {
    public static void buildOutline(ArrayList arrayList, float value, Path path, boolean enabled) {}

    public static float computeArrowSize(PointF pointF, PointF pointF2, int value, float value2, float value3) { return 0f; }

    public static Path createEndingPath(ColorOption colorOption, int value, float value2, Path path, Matrix matrix) { return null; }
}
