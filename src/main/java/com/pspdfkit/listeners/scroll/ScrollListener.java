package com.pspdfkit.listeners.scroll;

import android.support.annotation.NonNull;

import com.pspdfkit.ui.PdfFragment;

/**
 * A listener that gets notified of scrolling events.
 */
public interface ScrollListener {

    /**
     * Notifies about the document getting scrolled.
     *
     * @param pdfFragment The fragment that is scrolling.
     * @param pageIndex Page index of the first visible page
     */
    void onDocumentScrolled(@NonNull PdfFragment pdfFragment, int pageIndex, int pageOffsetX, int pageOffsetY, int scrollOffsetX, int scrollOffsetY, int totalScrollOffsetY);

    /**
     * Notifies about the scrolling state getting changed.
     *
     * @param pdfFragment The fragment that has changed the scroll state.
     * @param newState New scroll state - one of the possible values of {@link ScrollState}.
     */
    void onScrollStateChanged(@NonNull PdfFragment pdfFragment, @NonNull ScrollState newState);

}
