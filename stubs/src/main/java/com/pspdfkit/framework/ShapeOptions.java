// Stand-in for the PDF SDK's ShapeOptions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import androidx.core.util.Pair;
import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;

public class ShapeOptions {
    public ShapeOptions(int value, int value2, float value3, float value4, BorderStylePreset borderStylePreset, Pair<ColorOption, ColorOption> pair) {
    }

    public ShapeOptions() {
    }
}
