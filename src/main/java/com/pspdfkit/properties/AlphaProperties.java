package com.pspdfkit.properties;

/**
 * Allowed and default alpha values.
 */
public interface AlphaProperties extends BaseProperties {
    /**
     * Default alpha of the new annotation.
     * @return Default alpha value.
     */
    float getDefaultAlpha();

    /**
     * Minimum allowed alpha value.
     * @return Minimum alpha value.
     */
    float getMinAlpha();

    /**
     * Max allowed alpha value.
     * @return Maximum alpha value.
     */
    float getMaxAlpha();
}
