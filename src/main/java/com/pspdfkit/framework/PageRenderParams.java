/*
 * Immutable set of public values for rendering a page into a bitmap: the page, target size,
 * colors, annotation and overlay choices, trimming and rotation. Instances are made through a
 * generic, self-typed abstract Builder. Concrete builders provide self(), so chained setters keep
 * returning the subclass type. The builder's package-private fields start with the defaults
 * declared on them. They change only through the setters or through fromConfiguration.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.ui.drawable.MatrixDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parameters needed to render a bitmap.
 */
public abstract class PageRenderParams {

    public final DocumentState document;
    public final int pageIndex;
    public final Bitmap bitmap;
    public final int sampleSize;
    public final int targetWidth;
    public final int targetHeight;
    /**
     * Boxed, so these three may be passed as null.
     */
    public final Integer backgroundColor;
    public final Integer tintColor;
    public final Integer maxSize;
    public final boolean showAnnotations;
    /**
     * Assigned from the constructor's annotationTypes parameter.
     */
    public final ArrayList<AnnotationType> annotations;
    public final List<MatrixDrawable> overlays;
    public final ArrayList<Integer> pageIndices;
    public final boolean trimmed;
    public final boolean fitToPage;
    public final int rotation;

    /**
     * Package-private; rotation is the third parameter here, not in its field position, so check
     * the argument order when adding parameters.
     */
    PageRenderParams(DocumentState document, int pageIndex, int rotation, Bitmap bitmap, int sampleSize,
                     int targetWidth, int targetHeight, Integer backgroundColor,
                     Integer tintColor, Integer maxSize, boolean showAnnotations,
                     boolean fitToPage,
                     ArrayList<Integer> pageIndices,
                     ArrayList<AnnotationType> annotationTypes,
                     List<MatrixDrawable> overlays,
                     boolean trimmed) {
        this.document = document;
        this.pageIndex = pageIndex;
        this.rotation = rotation;
        this.bitmap = bitmap;
        this.sampleSize = sampleSize;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.backgroundColor = backgroundColor;
        this.tintColor = tintColor;
        this.maxSize = maxSize;
        this.showAnnotations = showAnnotations;
        this.fitToPage = fitToPage;
        this.pageIndices = pageIndices;
        this.annotations = annotationTypes;
        this.overlays = overlays;
        this.trimmed  = trimmed;
    }

    /**
     * B is the concrete builder type; self() returns it so that, for example,
     * setQuality(2).setRotation(90) still has the subclass type.
     */
    public abstract static class Builder<T extends PageRenderParams, B extends Builder<T, B>> {

        final DocumentState document;
        final int pageIndex;
        /**
         * pageWidth, pageHeight and annotationIndex have no setters; only fromConfiguration
         * assigns them.
         */
        Integer pageWidth;
        Integer pageHeight;
        Integer maxDimension;
        /**
         * Final lists owned by the builder: setAnnotations and setOverlays copy elements into
         * them, so later edits to the caller's list do not reach the builder.
         */
        final ArrayList<AnnotationType> annotations = new ArrayList<>();
        final List<MatrixDrawable> overlays = new ArrayList<>();
        /**
         * Default values, kept unless a setter or fromConfiguration replaces them; pageIndices
         * stays null unless set.
         */
        int quality = 3;
        Bitmap background = null;
        int rotation = 0;
        int offsetY = 0;
        int annotationIndex = -1;
        boolean fitToPage = false;
        boolean showAnnotations = false;
        ArrayList<Integer> pageIndices = null;
        boolean trimmed = false;

        public Builder(DocumentState document, int pageIndex) {
            this.document = document;
            this.pageIndex = pageIndex;
        }

        @SuppressWarnings("unchecked")
        public B fromConfiguration(@NonNull PageRenderConfiguration configuration) {
            // Copies the PageRenderConfiguration fields into this builder and replaces any earlier
            // overlays. Quality, rotation, pageIndices, annotations and trimmed keep their current
            // values. Null configuration overlays throw NullPointerException.
            B builder = setOffsetY(configuration.offsetY);
            builder.annotationIndex = configuration.annotationIndex;
            builder = builder.self();
            builder.pageWidth = configuration.pageWidth;
            builder = builder.self();
            builder.pageHeight = configuration.pageHeight;
            builder = builder.self().setMaxDimension(configuration.maxDimension);
            builder.showAnnotations = configuration.showAnnotations;
            builder = builder.self();
            builder.fitToPage = configuration.fitToPage;
            return builder.self()
                    .setBackground(configuration.background)
                    .setOverlays(configuration.overlays);
        }

        @SuppressWarnings({"WeakerAccess", "unchecked"})
        public B setRotation(int rotation) {
            this.rotation = rotation;
            return self();
        }

        @SuppressWarnings({"WeakerAccess", "unchecked"})
        public B setQuality(int quality) {
            this.quality = quality;
            return self();
        }

        /**
         * Unlike annotations and overlays, the list is stored by reference, so later changes made
         * by the caller are visible here.
         */
        @SuppressWarnings({"WeakerAccess", "unchecked"})
        public B setPageIndices(ArrayList<Integer> pageIndices) {
            this.pageIndices = pageIndices;
            return self();
        }

        @SuppressWarnings({"WeakerAccess", "unchecked"})
        public B setBackground(Bitmap background) {
            this.background = background;
            return self();
        }

        @SuppressWarnings({"WeakerAccess", "unchecked"})
        public B setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return self();
        }

        /**
         * Accepts null, which is also the default.
         */
        @SuppressWarnings({"WeakerAccess", "unchecked"})
        public B setMaxDimension(Integer maxDimension) {
            this.maxDimension = maxDimension;
            return self();
        }

        /**
         * Replaces the whole set: an empty list clears it, and a null list throws
         * NullPointerException from addAll.
         */
        @SuppressWarnings({"WeakerAccess", "unchecked"})
        public B setAnnotations(ArrayList<AnnotationType> annotations) {
            this.annotations.clear();
            this.annotations.addAll(annotations);
            return self();
        }

        @SuppressWarnings({"WeakerAccess", "unchecked"})
        public B setOverlays(List<MatrixDrawable> overlays) {
            this.overlays.clear();
            this.overlays.addAll(overlays);
            return self();
        }

        @SuppressWarnings({"WeakerAccess", "unchecked"})
        public B setTrimmed(boolean trimmed) {
            this.trimmed = trimmed;
            return self();
        }


        /**
         * Implementations return this, cast to their own type.
         */
        protected abstract B self();


    }

}
