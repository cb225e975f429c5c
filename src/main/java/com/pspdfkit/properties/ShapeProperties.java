package com.pspdfkit.properties;

/**
 * Settings for shape tools.
 */
public interface ShapeProperties extends AlphaProperties, ThicknessProperties, ColorProperties, PreviewProperties, AggregationStrategyProperties {

    /**
     * Builder to configure Shape properties
     */
    interface ShapePropertiesBuilder extends BaseProperties.BasePropertiesBuilder,
            ThicknessProperties.ThicknessPropertiesBuilder,
            ColorProperties.ColorPropertiesBuilder {

        /**
         * Annotation properties configuring shape tools
         *
         * @return annotation properties to configure shape tool.
         */
        ShapeProperties build();
    }
}
