/*
 * Routes taps in the outline view to the fragment. A tapped annotation makes the fragment jump to
 * its page and select the annotation. A tapped outline element runs its action, if it has one.
 */
package com.pspdfkit.ui.sidebar;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.AdditionalAction;
import com.pspdfkit.document.OutlineElement;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfOutlineView;

public class OutlineController implements PdfOutlineView.OnAnnotationTapListener, PdfOutlineView.OnOutlineElementTapListener {
    private final PdfFragment fragment;

    public OutlineController(PdfFragment fragment) {
        Preconditions.checkArgumentNotNull(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public void navigateToAnnotation(PdfOutlineView outlineView, Annotation annotation) {
        final int pageIndex = annotation.getPageIndex();

        // Negative page indexes are ignored, and the fragment is left unchanged.
        if (pageIndex < 0) {
            return;
        }

        // The page switch, without animation, and the selection are wrapped in one
        // beginNavigation/endNavigation pair.
        fragment.beginNavigation();
        fragment.setPageIndex(pageIndex, false);
        fragment.setSelectedAnnotation(annotation);
        fragment.endNavigation();
    }

    @Override
    public void executeOutlineAction(PdfOutlineView outlineView, OutlineElement element) {
        final AdditionalAction elementAction = element.getAction();
        // Elements without an action are ignored.
        if (elementAction != null) {
            fragment.executeAction(elementAction);
        }
    }
}
