// Stand-in for the PDF SDK's DefaultHighlightProperties (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.properties.HighlightProperties;

public class DefaultHighlightProperties extends AnnotationPropertiesBase implements HighlightProperties {
    public DefaultHighlightProperties(TypedKeyMap typedKeyMap) {
        super(typedKeyMap);
    }
}
