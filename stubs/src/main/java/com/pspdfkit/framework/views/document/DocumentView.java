// Stand-in for the PDF SDK's DocumentView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.views.document;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.AnnotationDocument;
import com.pspdfkit.framework.PageListener;

public class DocumentView {
    public AnnotationDocument getDocument() { return null; }

    public int getLeft() { return 0; }

    public PageListener getPageListener(int value) { return null; }

    public int getScrollX() { return 0; }

    public int getScrollY() { return 0; }

    public int getTop() { return 0; }

    public void onAnnotationEditorFinished(Annotation annotation) {}

    public void onPagePositionRestored() {}
}
