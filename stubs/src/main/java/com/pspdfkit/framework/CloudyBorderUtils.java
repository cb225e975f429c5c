// Stand-in for the PDF SDK's CloudyBorderUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import java.util.ArrayList;

public class CloudyBorderUtils {
    public static void addCloudyEllipse(RectF rectF, float value, Path path) {}

    public static void addCloudyPolygon(ArrayList<PointF> arrayList, float value, Path path, boolean enabled) {}
}
