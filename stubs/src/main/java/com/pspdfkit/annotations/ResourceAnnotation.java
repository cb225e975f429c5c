// Stand-in for the PDF SDK's ResourceAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

public class ResourceAnnotation {
    public boolean isAttached() { return false; }
}
