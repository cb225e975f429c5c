// Stand-in for the PDF SDK's NoteProperties (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.GenericProperties;
import java.util.EnumSet;

public class NoteProperties implements GenericProperties {
    public NoteProperties(Object object) {
    }

    public boolean getForceDefaults() { return false; }

    public EnumSet<AnnotationProperty> getSupportedProperties() { return null; }

    public boolean isZIndexEditingEnabled() { return false; }
}
