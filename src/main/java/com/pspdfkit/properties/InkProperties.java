package com.pspdfkit.properties;

/**
 * Settings for creation of ink annotations.
 */
public interface InkProperties extends ColorProperties, ThicknessProperties, PreviewProperties,
        AlphaProperties, BorderStyleProperties, FillColorProperties, LineEndsProperties {

    /**
     * Builder to configure Ink properties
     */
    interface InkPropertiesBuilder extends ColorProperties.ColorPropertiesBuilder,
            ThicknessProperties.ThicknessPropertiesBuilder,
            BaseProperties.BasePropertiesBuilder {

        /**
         * Ink tool properties configuration
         *
         * @return annotation properties to configure ink tool.
         */
        InkProperties build();
    }
}
