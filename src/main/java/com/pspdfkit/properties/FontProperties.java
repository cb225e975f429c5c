package com.pspdfkit.properties;

import com.pspdfkit.ui.font.CustomFont;

import java.util.List;

/**
 * Font settings for annotations that display text.
 */
public interface FontProperties extends BaseProperties {
    /**
     * Returns the default {@code CustomFont} set for the new annotations.
     * @return The default {@code CustomFont}.
     */
    CustomFont getDefaultFont();

    /**
     * Returns list of {@code CustomFonts} that the user can select from.
     *
     * @return Available fonts to select from.
     */
    List<CustomFont> getAvailableFonts();
}
