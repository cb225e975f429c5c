package com.pspdfkit.framework.views.document;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;

/**
 * Receives requests to select an annotation.
 */
public interface AnnotationSelectionRequestListener {

    /**
     * Called when the selection of an annotation has been requested.
     *
     * @param annotation the annotation to select
     * @param isNew flag passed along with the request
     */
    void onSelectionRequested(@NonNull Annotation annotation, boolean isNew);

}
