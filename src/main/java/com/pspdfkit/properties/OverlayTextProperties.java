package com.pspdfkit.properties;

/**
 * Default overlay text and repeat settings.
 */
public interface OverlayTextProperties extends BaseProperties {
    /**
     * Default text which should be used as overlay text of new annotations.
     *
     * @return Overlay text to be used to create new annotations.
     */
    String getDefaultOverlayText();

    /**
     * @return {@code true} if the overlay text should repeat across the bounding box or {@code false}
     * if the text should only appear once.
     */
    boolean getDefaultRepeatOverlayTextSetting();
}
