// Stand-in for the PDF SDK's PropertyKeys (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class PropertyKeys {
    public static TypedKey<Object> CONTENT;
}
