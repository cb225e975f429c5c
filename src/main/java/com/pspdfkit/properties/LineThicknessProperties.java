package com.pspdfkit.properties;

/**
 * Minimum and maximum line thickness configurable.
 */
public interface LineThicknessProperties extends ThicknessProperties {
}
