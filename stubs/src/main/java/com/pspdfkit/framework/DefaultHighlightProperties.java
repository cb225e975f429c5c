// Stand-in for the PDF SDK's DefaultHighlightProperties (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.HighlightProperties;
import java.util.EnumSet;
import java.util.List;

public class DefaultHighlightProperties implements HighlightProperties {
    public DefaultHighlightProperties(TypedKeyMap typedKeyMap) {
    }

    public boolean customColorPickerEnabled() { return false; }

    public List<Integer> getAvailableColors() { return null; }

    public float getDefaultAlpha() { return 0f; }

    public int getDefaultColor() { return 0; }

    public boolean getForceDefaults() { return false; }

    public float getMaxAlpha() { return 0f; }

    public float getMinAlpha() { return 0f; }

    public EnumSet<AnnotationProperty> getSupportedProperties() { return null; }

    public boolean isZIndexEditingEnabled() { return false; }
}
