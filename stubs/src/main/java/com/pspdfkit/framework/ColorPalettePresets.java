// Stand-in for the PDF SDK's ColorPalettePresets (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class ColorPalettePresets {
    public static ColorPalettePresets from(Context context) { return null; }

    public int getRadius() { return 0; }
}
