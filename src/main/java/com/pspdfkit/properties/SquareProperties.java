package com.pspdfkit.properties;

/**
 * Settings for square annotations and tool.
 */
public interface SquareProperties extends ColorProperties, ThicknessProperties, PreviewProperties,
        AlphaProperties, BorderStyleProperties, FillColorProperties {
}
