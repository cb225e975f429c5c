// Stand-in for the PDF SDK's ZIndexChange (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class ZIndexChange extends AnnotationEdit {
    public int newZIndex;
    public int oldZIndex;
}
