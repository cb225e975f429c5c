// Stand-in for the PDF SDK's DrawableUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public static Drawable getTintedDrawable(Context context, int value, int value2) { return null; }

    public static Drawable tintDrawable(Drawable drawable, int value) { return null; }
}
