// Stand-in for the PDF SDK's CanvasUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class CanvasUtils {
    public static void saveLayer(Canvas canvas, int value, int value2, int value3, int value4, Object object) {}

    public static void transformPath(Path path, Path path2, Matrix matrix) {}
}
