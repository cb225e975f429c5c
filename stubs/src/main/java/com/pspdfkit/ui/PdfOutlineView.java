// Stand-in for the PDF SDK's PdfOutlineView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.OutlineElement;

public class PdfOutlineView {
    public interface OnAnnotationTapListener {
        void executeOutlineAction(PdfOutlineView outlineView, OutlineElement element);

        void navigateToAnnotation(PdfOutlineView outlineView, Annotation annotation);
    }

    public interface OnOutlineElementTapListener {
        void executeOutlineAction(PdfOutlineView outlineView, OutlineElement element);

        void navigateToAnnotation(PdfOutlineView outlineView, Annotation annotation);
    }
}
