// Stand-in for the PDF SDK's ColorSwatchItem (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.ui.inspector.views.SwatchStyle;

public class ColorSwatchItem {
    public ColorSwatchItem(Context context, int value, int value2, SwatchStyle swatchStyle, ColorOption colorOption, ColorOption colorOption2) {
    }
}
