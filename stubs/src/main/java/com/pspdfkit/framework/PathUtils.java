// Stand-in for the PDF SDK's PathUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.Path;
import android.graphics.RectF;

public class PathUtils {
    public static void addRoundRect(RectF rectF, float value, float value2, Path path) {}

    public static void addRoundRect(RectF rectF, int value, int value2, Path path) {}
}
