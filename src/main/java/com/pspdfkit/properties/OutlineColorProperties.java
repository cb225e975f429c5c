package com.pspdfkit.properties;

import java.util.List;

/**
 * Default and available outline colors.
 */
public interface OutlineColorProperties extends BaseProperties {
    /**
     * Default color to be used when a new annotation or tool is added.
     * @return Default color in ARGB.
     */
    int getDefaultOutlineColor();

    /**
     * List of available colors to be shown in the user interface.
     * @return List of color choices.
     */
    List<Integer> getAvailableOutlineColors();

    /**
     * Defines whether the custom color picker is enabled.
     *
     * @return {@code true} if custom color picker should be used, {@code false} otherwise.
     */
    boolean customColorPickerEnabled();
}
