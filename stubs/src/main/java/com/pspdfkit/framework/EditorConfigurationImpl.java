// Stand-in for the PDF SDK's EditorConfigurationImpl (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.properties.LineThicknessProperties;

public class EditorConfigurationImpl extends PropertyHolder implements LineThicknessProperties {
    public EditorConfigurationImpl(Object object) {
        super(null);
    }
}
