// Stand-in for the PDF SDK's PropertyMapHolder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class PropertyMapHolder {
    public TypedKeyMap getPropertyMap() { return null; }
}
