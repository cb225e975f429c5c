// Stand-in for the PDF SDK's PropertyHolder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class PropertyHolder extends AnnotationPropertiesBase {
    public PropertyHolder(TypedKeyMap typedKeyMap) {
        super(typedKeyMap);
    }
}
