// Stand-in for the PDF SDK's ColorCircleDrawable (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class ColorCircleDrawable extends Drawable {
    public ColorCircleDrawable(Context context, int value, int value2) {
    }

    public void draw(Canvas arg0) {}

    public int getOpacity() { return 0; }

    public void setAlpha(int arg0) {}

    public void setColorFilter(ColorFilter arg0) {}
}
