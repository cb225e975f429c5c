// Stand-in for the PDF SDK's ThicknessPropertiesBuilder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.properties;

public interface ThicknessPropertiesBuilder {
    LineThicknessProperties build();
}
