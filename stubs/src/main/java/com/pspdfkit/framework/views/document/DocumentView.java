// Stand-in for the PDF SDK's DocumentView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.views.document;

import android.graphics.Matrix;
import android.view.ViewGroup;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.AnnotationDocument;
import com.pspdfkit.framework.PageContainerView;
import com.pspdfkit.framework.PageListener;

public class DocumentView extends ViewGroup {
    public DocumentView() {
        super(null);
    }

    /**
     * This stub always returns null here, whereas Android's ViewGroup.getChildAt returns the child
     * view at the given index.
     */
    public PageContainerView getChildAt(int value) { return null; }

    public AnnotationDocument getDocument() { return null; }

    public int getPageCount() { return 0; }

    public PageListener getPageListener(int value) { return null; }

    public PageContainerView getPageView(int value) { return null; }

    public void getTransformation(int value, Matrix matrix, boolean enabled) {}

    public void onAnnotationEditorFinished(Annotation annotation) {}

    public void onComputeScroll() {}

    public void onPageChanged(int value) {}

    public void onPagePositionRestored() {}

    protected void onLayout(boolean changed, int l, int t, int r, int b) {}
}
