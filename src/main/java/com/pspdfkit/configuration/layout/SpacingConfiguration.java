package com.pspdfkit.configuration.layout;

/**
 * Layout configuration for spacings.
 */
public class SpacingConfiguration {
    /**
     * The amount of space between pages. Defaults to {@code null}.
     */
    public final Integer pageSpacing;

    /**
     * A null value means no horizontal spacing was set.
     */
    public final Integer horizontalSpacing;

    /**
     * A null value means no vertical spacing was set.
     */
    public final Integer verticalSpacing;

    /**
     * Whether padding is enabled. This defaults to {@code false}.
     */
    public final boolean paddingEnabled;

    /**
     * Whether inner spacing is enabled. This defaults to {@code false}.
     */
    public final boolean innerSpacingEnabled;

    /**
     * Whether outer spacing is enabled. This defaults to {@code false}.
     */
    public final boolean outerSpacingEnabled;

    /**
     * This constructor is package-private, so code outside this package gets instances through the
     * builder.
     */
    SpacingConfiguration(Integer pageSpacing, Integer horizontalSpacing, Integer verticalSpacing, boolean paddingEnabled, boolean innerSpacingEnabled, boolean outerSpacingEnabled) {
        this.pageSpacing = pageSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.paddingEnabled = paddingEnabled;
        this.innerSpacingEnabled = innerSpacingEnabled;
        this.outerSpacingEnabled = outerSpacingEnabled;
    }

    /**
     * Each setter returns this builder, so calls can be chained. Every call to build makes a new
     * configuration from the current values. Unset spacings stay null and unset flags stay false.
     */
    public static class SpacingConfigurationBuilder {
        private Integer pageSpacing = null;
        private Integer horizontalSpacing = null;
        private Integer verticalSpacing = null;
        private boolean paddingEnabled = false;
        private boolean innerSpacingEnabled = false;
        private boolean outerSpacingEnabled = false;

        public SpacingConfiguration build() {
            return new SpacingConfiguration(pageSpacing, horizontalSpacing, verticalSpacing, paddingEnabled, innerSpacingEnabled, outerSpacingEnabled);
        }

        /**
         * Set the amount of space between pages.
         *
         * <p>Default: {@code null}</p>
         */
        public SpacingConfigurationBuilder setPageSpacing(Integer pageSpacing) {
            this.pageSpacing = pageSpacing;
            return this;
        }

        /**
         * Set the horizontal spacing.
         *
         * <p>Default: {@code null}</p>
         */
        public SpacingConfigurationBuilder setHorizontalSpacing(Integer horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            return this;
        }

        /**
         * Set the vertical spacing.
         *
         * <p>Default: {@code null}</p>
         */
        public SpacingConfigurationBuilder setVerticalSpacing(Integer verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }

        /**
         * Set whether padding is enabled.
         *
         * <p>Default: {@code false}</p>
         *
         * @see SpacingConfiguration#paddingEnabled
         */
        public SpacingConfigurationBuilder setPaddingEnabled(boolean paddingEnabled) {
            this.paddingEnabled = paddingEnabled;
            return this;
        }

        /**
         * Set whether outer spacing is enabled.
         *
         * <p>Default: {@code false}</p>
         *
         * @see SpacingConfiguration#outerSpacingEnabled
         */
        public SpacingConfigurationBuilder setOuterSpacingEnabled(boolean outerSpacingEnabled) {
            this.outerSpacingEnabled = outerSpacingEnabled;
            return this;
        }

        /**
         * Sets whether inner spacing is enabled. Default: false.
         */
        public SpacingConfigurationBuilder setInnerSpacingEnabled(boolean innerSpacingEnabled) {
            this.innerSpacingEnabled = innerSpacingEnabled;
            return this;
        }
    }
}
