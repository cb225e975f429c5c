// Stand-in for the PDF SDK's AnnotationContext (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.ui.PdfFragment;
import java.util.List;

public class AnnotationContext {
    public void enterMode(AnnotationModeHandler annotationModeHandler) {}

    public void exitMode(EmptyAnnotationTool emptyAnnotationTool) {}

    public PdfFragment getFragment() { return null; }

    public List<AnnotationTool> getTools() { return null; }

    public short getTypeOrdinal() { return (short) 0; }

    public void recycleMode(EmptyAnnotationTool emptyAnnotationTool) {}
}
