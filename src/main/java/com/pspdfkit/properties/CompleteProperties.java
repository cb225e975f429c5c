package com.pspdfkit.properties;

/**
 * Set of custom properties provider.
 */
public interface CompleteProperties extends ColorProperties, FillColorProperties, PreviewProperties, AlphaProperties, ThicknessProperties,
        TextSizeProperties, BorderStyleProperties, LineEndsProperties, FontProperties, ResizingProperties {
}
