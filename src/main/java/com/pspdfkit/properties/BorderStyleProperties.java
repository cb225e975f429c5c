package com.pspdfkit.properties;

import com.pspdfkit.ui.inspector.views.BorderStylePreset;

import java.util.List;

/**
 * Different border styles to choose from.
 */
public interface BorderStyleProperties extends BaseProperties {
    /**
     * Default {@link BorderStylePreset} to be picked when a user creates new annotation.
     *
     * @return {@link BorderStylePreset}
     */
    BorderStylePreset getDefaultBorderStylePreset();

    /**
     * Returns {@link BorderStylePreset}s to be presented
     *
     * @return List of available {@link BorderStylePreset}s.
     */
    List<BorderStylePreset> getBorderStylePresets();
}
