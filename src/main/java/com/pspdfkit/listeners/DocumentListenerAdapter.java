/*
 * Lets a subclass override only the DocumentListener callbacks it needs, while every other
 * callback here does nothing or returns a constant. None of these methods reads its arguments or
 * keeps any state.
 */
package com.pspdfkit.listeners;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.document.PdfDocument;

/**
 * An adapter class for a {@link DocumentListener}. It provides default implementations for all callbacks.
 */
public class DocumentListenerAdapter implements DocumentListener {
    @Override
    public void onDocumentLoaded(@NonNull PdfDocument document) {
    }

    @Override
    public boolean onDocumentClick() {
        // Claims no document click, matching the false that onPageClick below returns.
        return false;
    }

    @Override
    public void onDocumentLoadFailed(@NonNull Throwable exception) {
    }

    @Override
    public boolean onPageClick(@NonNull PdfDocument document, int pageIndex, @NonNull MotionEvent event, @Nullable PointF pagePosition, @Nullable Annotation clickedAnnotation) {
        // In the PageClickListener contract, false means the tap goes on to the next delegate, so
        // by default this claims no page tap.
        return false;
    }

    @Override
    public boolean onDocumentSave(@NonNull PdfDocument document, @Nullable DocumentSaveOptions saveOptions) {
        // Answers true for every save request, whatever the document and even when saveOptions is
        // null.
        return true;
    }

    @Override
    public void onDocumentSaved(@NonNull PdfDocument document) {
    }

    @Override
    public void onDocumentSaveFailed(@NonNull PdfDocument document, @NonNull Throwable throwable) {
    }

    @Override
    public void onDocumentSaveCancelled(@NonNull PdfDocument document) {
    }

    @Override
    public void onPageUpdated(@NonNull PdfDocument document, int pageIndex) {
    }

    @Override
    public void onDocumentZoomed(@NonNull PdfDocument document, int pageIndex, float scalePercentage) {
    }

    @Override
    public void onPageChanged(@NonNull PdfDocument document, int pageIndex) {
    }
}
