// Stand-in for the PDF SDK's RedactionProperties (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.properties.FreeTextProperties;
import java.util.List;

public class RedactionProperties extends AnnotationPropertiesBase implements FreeTextProperties {
    public RedactionProperties(TypedKeyMap typedKeyMap) {
        super(typedKeyMap);
    }

    public List<Integer> getAvailableOutlineColors() { return null; }

    public int getDefaultOutlineColor() { return 0; }

    public String getDefaultOverlayText() { return null; }

    public boolean getDefaultRepeatOverlayTextSetting() { return false; }
}
