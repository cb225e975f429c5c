package com.pspdfkit.properties;

/**
 * Settings for highlight annotations.
 */
public interface HighlightProperties extends ColorProperties, AlphaProperties {
}
