package com.pspdfkit.properties;

/**
 * Default and allowed thickness values.
 */
public interface ThicknessProperties extends BaseProperties {
    /**
     * Default line thickness to be used when a new annotation or tool is added.
     * @return Default thickness.
     */
    float getDefaultThickness();

    /**
     * Minimum line thickness settable by the user.
     * @return Minimum thickness.
     */
    float getMinThickness();

    /**
     * Maximum line thickness settable by the user.
     * @return Maximum thickness.
     */
    float getMaxThickness();

    /**
     * Builder to configure thickness properties.
     *
     * @param <T> type of the builder returned by the builder methods.
     */
    interface ThicknessPropertiesBuilder<T> extends BasePropertiesBuilder<T> {
        /**
         * default thickness
         *
         * @param thickness default thickness.
         */
        T setDefaultThickness(float thickness);
    }
}
