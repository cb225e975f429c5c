// Stand-in for the PDF SDK's StampPickerPropertiesImpl (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.StampPickerProperties;
import java.util.EnumSet;
import java.util.List;

public class StampPickerPropertiesImpl implements StampPickerProperties {
    public StampPickerPropertiesImpl(TypedKeyMap typedKeyMap) {
    }

    public boolean getForceDefaults() { return false; }

    public List<StampPickerItem> getStampsForPicker() { return null; }

    public EnumSet<AnnotationProperty> getSupportedProperties() { return null; }

    public boolean isZIndexEditingEnabled() { return false; }
}
