package com.pspdfkit.properties;

import java.util.List;

/**
 * Default and available fill colors.
 */
public interface FillColorProperties extends BaseProperties {
    /**
     * Default fill color to be used when a new annotation or tool is added.
     * @return Default ARGB value for fill color.
     */
    int getDefaultFillColor();

    /**
     * List of available fill colors to be shown in the user interface.
     * @return List of available ARGB values for fill colors.
     */
    List<Integer> getAvailableFillColors();

    /**
     * Defines whether the custom color picker is enabled.
     *
     * @return {@code true} if custom color picker should be used, {@code false} otherwise.
     */
    boolean customColorPickerEnabled();
}
