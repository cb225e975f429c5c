// Stand-in for the PDF SDK's RedactionProperties (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.FreeTextProperties;
import java.util.EnumSet;
import java.util.List;

public class RedactionProperties implements FreeTextProperties {
    public RedactionProperties(TypedKeyMap typedKeyMap) {
    }

    public boolean customColorPickerEnabled() { return false; }

    public List<Integer> getAvailableColors() { return null; }

    public List<Integer> getAvailableFillColors() { return null; }

    public List<Integer> getAvailableOutlineColors() { return null; }

    public int getDefaultColor() { return 0; }

    public int getDefaultFillColor() { return 0; }

    public int getDefaultOutlineColor() { return 0; }

    public String getDefaultOverlayText() { return null; }

    public boolean getDefaultRepeatOverlayTextSetting() { return false; }

    public boolean getForceDefaults() { return false; }

    public EnumSet<AnnotationProperty> getSupportedProperties() { return null; }

    public boolean isPreviewEnabled() { return false; }

    public boolean isZIndexEditingEnabled() { return false; }
}
