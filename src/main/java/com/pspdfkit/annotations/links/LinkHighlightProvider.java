/*
 * Supplies page drawables that highlight at most one link annotation. setLinkAnnotation either
 * builds a new drawable, which replays its pulse and fade, or clears it on null, then asks for
 * drawables to be recreated. createDrawables returns that drawable, restyled, only for the link's
 * page.
 */
package com.pspdfkit.annotations.links;

import android.content.Context;

import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.LinkHighlightStyle;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.ui.drawable.DrawableProvider;
import com.pspdfkit.ui.drawable.MatrixDrawable;

import java.util.ArrayList;
import java.util.List;

public class LinkHighlightProvider extends DrawableProvider {
    private final LinkHighlightStyle highlightStyle;
    private LinkHighlightDrawable highlightDrawable;

    public LinkHighlightProvider(Context context) {
        Preconditions.checkArgumentNotNull(context, "context");
        this.highlightStyle = new LinkHighlightStyle(context);
    }

    @Override
    public List<? extends MatrixDrawable> createDrawables(Context context, PdfDocument document, int pageIndex) {
        // Stays empty when no link is set or the link is on another page.
        ArrayList list = new ArrayList(1);
        LinkHighlightDrawable drawable = this.highlightDrawable;
        if (drawable != null && drawable.getLinkAnnotation().getPageIndex() == pageIndex) {
            // Restyled on every request; before its first draw, this also resets the shared alpha.
            this.highlightDrawable.applyStyle(this.highlightStyle);
            list.add(this.highlightDrawable);
        }
        return list;
    }

    public void setLinkAnnotation(LinkAnnotation linkAnnotation) {
        if (linkAnnotation == null) {
            this.highlightDrawable = null;
        } else {
            this.highlightDrawable = new LinkHighlightDrawable(linkAnnotation);
        }
        notifyDrawablesChanged();
    }
}
