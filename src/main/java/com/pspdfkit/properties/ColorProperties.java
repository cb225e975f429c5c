package com.pspdfkit.properties;

import java.util.List;

/**
 * Default and available colors.
 */
public interface ColorProperties extends BaseProperties {
    /**
     * Default color to be used when a new annotation or tool is added.
     * @return Default color in ARGB.
     */
    int getDefaultColor();

    /**
     * List of available colors to be shown in the user interface.
     * @return List of color choices.
     */
    List<Integer> getAvailableColors();

    /**
     * Defines whether the custom color picker is enabled.
     *
     * @return {@code true} if custom color picker should be used, {@code false} otherwise.
     */
    boolean customColorPickerEnabled();

    /**
     * Builder to configure color properties.
     *
     * @param <T> type of the builder returned by the builder methods.
     */
    interface ColorPropertiesBuilder<T> extends BasePropertiesBuilder<T> {
        /**
         * See {@link #getDefaultColor()}
         * @param color default color in ARGB format.
         * @return the builder.
         */
        T setDefaultColor(int color);
    }
}
