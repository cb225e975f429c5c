// Stand-in for the PDF SDK's TransformUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.graphics.Matrix;
import android.graphics.RectF;

public class TransformUtils {
    public static void convertRect(RectF rectF, Matrix matrix) {}
}
