// Stand-in for the PDF SDK's BorderStylePreset (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.model.BorderEffect;
import java.util.List;

public class BorderStylePreset {
    public static BorderStylePreset DEFAULT;

    public List<Integer> getBorderDashPattern() { return null; }

    public BorderEffect getBorderEffect() { return null; }

    public float getBorderEffectIntensity() { return 0f; }

    public BorderStyle getBorderStyle() { return null; }

    public List<Integer> getDashArray() { return null; }
}
