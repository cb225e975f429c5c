package com.pspdfkit.properties;

/**
 * Settings for colors, preview, outline color and overlay text.
 */
public interface FreeTextProperties extends ColorProperties, FillColorProperties, PreviewProperties, OutlineColorProperties, OverlayTextProperties {
}
