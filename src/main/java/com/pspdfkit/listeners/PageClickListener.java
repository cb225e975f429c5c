package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.PdfDocument;

/**
 * A listener that gets notified of click events in a provided page of a document.
 */
public interface PageClickListener {

    /**
     * Tells the delegate that the user clicked on a PDF page.
     *
     * @param document   PDF document.
     * @param pageIndex  Page index clicked.
     * @param motionEvent Original motion event.
     * @param clickPoint Click point in PDF page coordinates.
     * @param annotation Annotation that was clicked on. Will have a value if the clicked point was occupied by an annotation.
     *
     * @return <code>true</code> if your implementation of this method handles a tap in the page, or <code>false</code> to forward the event on to the next delegate.
     */
    boolean onPageClick(@NonNull PdfDocument document, int pageIndex,
                        @NonNull MotionEvent motionEvent, @Nullable PointF clickPoint,
                        @Nullable Annotation annotation);

}
