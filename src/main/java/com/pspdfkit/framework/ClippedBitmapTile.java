/*
 * Extends the page render parameters with four padding values, set through a builder. The builder
 * can take the paddings, along with the base settings, from a `ThumbnailConfiguration`.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.configuration.layout.ThumbnailConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ClippedBitmapTile extends PageRenderParams {
    public final int paddingBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;

    /**
     * Passes all shared render settings to the base class unchanged and stores only the four
     * paddings here.
     */
    ClippedBitmapTile(DocumentState rendererState, int pageIndex, int quality, Bitmap bitmap, int rotation, int offsetY, int annotationIndex, Integer pageWidth, Integer pageHeight, Integer maxDimension, boolean fitToPage, boolean showAnnotations, ArrayList pageIndices, ArrayList annotations, List overlays, boolean trimmed, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        super(rendererState, pageIndex, quality, bitmap, rotation, offsetY, annotationIndex, pageWidth, pageHeight, maxDimension, fitToPage, showAnnotations, pageIndices, annotations, overlays, trimmed);
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Adds padding fields to the base builder. Paddings that are never set stay 0, as for any int
     * field.
     */
    public static class Builder extends PageRenderParams.Builder {
        int paddingBottom;
        int paddingLeft;
        int paddingRight;
        int paddingTop;

        @Override // com.pspdfkit.framework.PageRenderParams.Builder
        protected PageRenderParams.Builder self() {
            return this;
        }

        public Builder(DocumentState documentState, int pageIndex) {
            super(documentState, pageIndex);
        }

        /**
         * Applies the base configuration first and then sets all four paddings from the same
         * configuration. The cast relies on the base method returning the builder it was called
         * on.
         */
        public Builder fromConfiguration2(ThumbnailConfiguration thumbnailConfiguration) {
            return ((Builder) super.fromConfiguration(thumbnailConfiguration)).setPaddingRight(thumbnailConfiguration.paddingRight).setPaddingBottom(thumbnailConfiguration.paddingBottom).setPaddingLeft(thumbnailConfiguration.paddingLeft).setPaddingTop(thumbnailConfiguration.paddingTop);
        }

        /**
         * Copies every builder field into the tile at call time. Later changes to the builder do
         * not affect a tile already built.
         */
        public ClippedBitmapTile build() {
            return new ClippedBitmapTile(this.document, this.pageIndex, this.quality, this.background, this.rotation, this.offsetY, this.annotationIndex, this.pageWidth, this.pageHeight, this.maxDimension, this.fitToPage, this.showAnnotations, this.pageIndices, this.annotations, this.overlays, this.trimmed, this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        }

        public Builder setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public Builder setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }
    }
}
