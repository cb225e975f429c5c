// Stand-in for the PDF SDK's AnnotationContext (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationContext {
    public short getTypeOrdinal() { return (short) 0; }
}
