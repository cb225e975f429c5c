package com.pspdfkit.properties;

/**
 * Allowed and default text size for annotations.
 */
public interface TextSizeProperties extends BaseProperties {
    /**
     * Default text size to be used when a new annotation or tool is added.
     *
     * @return Default text size.
     */
    float getDefaultTextSize();

    /**
     * Minimum value for the text size.
     *
     * @return Minimum text size.
     */
    float getMinTextSize();

    /**
     * Maximum value for the text size.
     *
     * @return Max text size.
     */
    float getMaxTextSize();
}
