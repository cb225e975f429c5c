package com.pspdfkit.properties;

import com.pspdfkit.annotations.ColorOption;

import java.util.List;

/**
 * Line ends settings with defaults and available options.
 */
public interface LineEndsProperties extends BaseProperties {

    /**
     * Returns a default pair of {@link ColorOption}, one for the start point and one for the end point.
     *
     * @return Pair of defaults for the start and end of the line.
     */
    androidx.core.util.Pair<ColorOption, ColorOption> getDefaultLineEnds();

    /**
     * Returns a list of {@link ColorOption} available for either end of the line.
     *
     * @return List of options to be offered to the user for the endpoints of the line.
     */
    List<ColorOption> getAvailableLineEnds();
}
