// Stand-in for the PDF SDK's InkPropertiesImpl (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import androidx.core.util.Pair;
import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.InkProperties;
import com.pspdfkit.ui.inspector.views.BorderStylePreset;
import java.util.EnumSet;
import java.util.List;

public class InkPropertiesImpl implements InkProperties {
    public InkPropertiesImpl(TypedKeyMap typedKeyMap) {
    }

    public boolean customColorPickerEnabled() { return false; }

    public List<Integer> getAvailableColors() { return null; }

    public List<Integer> getAvailableFillColors() { return null; }

    public List<ColorOption> getAvailableLineEnds() { return null; }

    public List<BorderStylePreset> getBorderStylePresets() { return null; }

    public float getDefaultAlpha() { return 0f; }

    public BorderStylePreset getDefaultBorderStylePreset() { return null; }

    public int getDefaultColor() { return 0; }

    public int getDefaultFillColor() { return 0; }

    public Pair<ColorOption, ColorOption> getDefaultLineEnds() { return null; }

    public float getDefaultThickness() { return 0f; }

    public boolean getForceDefaults() { return false; }

    public float getMaxAlpha() { return 0f; }

    public float getMaxThickness() { return 0f; }

    public float getMinAlpha() { return 0f; }

    public float getMinThickness() { return 0f; }

    public EnumSet<AnnotationProperty> getSupportedProperties() { return null; }

    public boolean isPreviewEnabled() { return false; }

    public boolean isZIndexEditingEnabled() { return false; }
}
