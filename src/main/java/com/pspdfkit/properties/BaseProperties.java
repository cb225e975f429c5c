package com.pspdfkit.properties;

import java.util.EnumSet;

/**
 * Base properties for user configuration of annotation tools.
 */
public interface BaseProperties {

    /**
     * @return set of supported properties
     */
    EnumSet<AnnotationProperty> getSupportedProperties();

    /**
     * @return force default properties of individual annotations being created.
     */
    boolean getForceDefaults();

    /**
     * Defines whether user can choose Z-index of the annotations or not.
     *
     * @return {@code true} if user can edit Z-index, {@code false} otherwise.
     */
    boolean isZIndexEditingEnabled();

    /**
     * Builder to build annotation properties
     *
     * @param <T> type of the builder to be returned
     */
    interface BasePropertiesBuilder<T> {

        /**
         * @return annotation properties to configure settings for specific annotation tool.
         */
        BaseProperties build();

    }

}
