package com.pspdfkit.configuration.layout;

import android.graphics.Bitmap;

import com.pspdfkit.ui.drawable.MatrixDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout configuration for thumbnails.
 */
public class ThumbnailConfiguration extends com.pspdfkit.configuration.rendering.PageRenderConfiguration {
    /**
     * Stays -1 unless setPageIndex is called, so -1 means no target page.
     */
    public final int pageIndex;

    /**
     * Width, height and maxSize stay null until their builder setters are called.
     */
    public final Integer width;

    public final Integer height;

    public final Integer maxSize;

    public final boolean showBorder;

    public final boolean showShadow;

    public final boolean highlightCurrentPage;

    public final boolean enabled;

    public final Bitmap background;

    public final boolean showLoading;

    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    /**
     * This holds the builder's own list, passed without a copy.
     */
    public final List<MatrixDrawable> drawables;

    ThumbnailConfiguration(int pageIndex, Integer width, Integer height, Integer maxSize, boolean enabled, Bitmap background, boolean showLoading, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, boolean showBorder, boolean showShadow, boolean highlightCurrentPage, List<MatrixDrawable> drawables) {
        this.pageIndex = pageIndex;
        this.width = width;
        this.height = height;
        this.maxSize = maxSize;
        this.showBorder = showBorder;
        this.showShadow = showShadow;
        this.highlightCurrentPage = highlightCurrentPage;
        this.enabled = enabled;
        this.background = background;
        this.showLoading = showLoading;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.drawables = drawables;
    }

    /**
     * Each setter returns this builder, so calls can be chained. Only enabled starts as true.
     * Every other flag starts false and every padding starts at 0.
     */
    public static class ThumbnailConfigurationBuilder {
        private final List<MatrixDrawable> drawables = new ArrayList<>();
        /**
         * Target page of this configuration, the 0-based index of the targeted page.
         */
        private int pageIndex = -1;
        private Integer width = null;
        private Integer height = null;
        private Integer maxSize = null;
        private boolean showBorder = false;
        private boolean showShadow = false;
        private boolean highlightCurrentPage = false;
        private boolean enabled = true;
        private Bitmap background = null;
        private boolean showLoading = false;
        private int paddingLeft = 0;
        private int paddingTop = 0;
        private int paddingRight = 0;
        private int paddingBottom = 0;

        /**
         * Builds a {@link ThumbnailConfiguration}.
         *
         * @return A {@link ThumbnailConfiguration} built from the configuration values set on this builder.
         */
        public ThumbnailConfiguration build() {
            // Every configuration built here shares the builder's drawables list instance.
            return new ThumbnailConfiguration(
                pageIndex,
                width,
                height,
                maxSize,
                enabled,
                background,
                showLoading,
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom,
                showBorder,
                showShadow,
                highlightCurrentPage,
                drawables);
        }

        /**
         * Defines the width of the thumbnail.
         *
         * <p>Default: {@code null}</p>
         */
        public ThumbnailConfigurationBuilder setWidth(int width) {
            // The setter takes an int, so once a width is set it cannot be reset to null.
            this.width = width;
            return this;
        }

        /**
         * Defines the height of the thumbnail.
         *
         * <p>Default: {@code null}</p>
         */
        public ThumbnailConfigurationBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Defines the maximum dimension of the thumbnail.
         *
         * <p>Default: {@code null}</p>
         */
        public ThumbnailConfigurationBuilder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Whether the thumbnail is drawn with a border.
         * This defaults to {@code false}.
         *
         * @param showBorder The new value to replace the past one.
         */
        public ThumbnailConfigurationBuilder setShowBorder(boolean showBorder) {
            this.showBorder = showBorder;
            return this;
        }

        /**
         * Target page of this configuration, the 0-based index of the targeted page.
         */
        public ThumbnailConfigurationBuilder setPageIndex(int page) {
            // No range check is made, so any int, including negatives, is stored.
            this.pageIndex = page;
            return this;
        }

        /**
         * Sets whether the thumbnail is drawn with a shadow. Default: false.
         */
        public ThumbnailConfigurationBuilder setShowShadow(boolean showShadow) {
            this.showShadow = showShadow;
            return this;
        }
    }
}
