/*
 * Wraps a resource annotation together with an AnnotationResourceImpl built from a resource
 * identifier. getResource prepares that resource each time before handing it out. isAvailable is
 * true only while the annotation is attached to a document and this wrapper has not been disposed.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.ResourceAnnotation;
import com.pspdfkit.embedded.EmbeddedFileUtils;

import org.jetbrains.annotations.NotNull;

public final class AnnotationResourceWithId extends AnnotationResourceBase {
    @NotNull
    private final ResourceAnnotation annotation;
    private AnnotationResourceImpl resource;
    private EmbeddedFileUtils resourceListener;

    public AnnotationResourceWithId(@NotNull ResourceAnnotation annotation, @NotNull String resourceId) {
        super();
        this.annotation = annotation;
        this.resource = new AnnotationResourceImpl(this.annotation, resourceId);
    }

    public AnnotationResourceWithId(@NotNull ResourceAnnotation annotation, @NotNull EmbeddedFileUtils embeddedFile) {
        super();
        // Always fails with a NullPointerException.
        throw null;
    }

    /**
     * prepare runs on every call, so callers always get a prepared resource or null.
     */
    public final AnnotationResourceImpl getResource() {
        AnnotationResourceImpl resource = this.resource;
        if (resource != null) {
            resource.prepare();
        }
        return resource;
    }

    @Override
    public boolean isAvailable() {
        if (this.annotation.isAttached() && !this.isDisposed()) {
            return true;
        }

        return false;
    }
}
