// Stand-in for the PDF SDK's PropertyHolder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.properties.AnnotationProperty;
import java.util.EnumSet;

public class PropertyHolder {
    public PropertyHolder(TypedKeyMap typedKeyMap) {
    }

    public float getDefaultThickness() { return 0f; }

    public boolean getForceDefaults() { return false; }

    public float getMaxThickness() { return 0f; }

    public float getMinThickness() { return 0f; }

    public EnumSet<AnnotationProperty> getSupportedProperties() { return null; }

    public boolean isZIndexEditingEnabled() { return false; }
}
