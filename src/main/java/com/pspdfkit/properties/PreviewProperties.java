package com.pspdfkit.properties;

/**
 * Preview settings.
 */
public interface PreviewProperties extends BaseProperties {
    /**
     * Defines whether user can see how current tool looks like in the settings UI.
     *
     * @return {@code true} preview of current set properties of the tool should be shown
     * to the user, {@code false} only generic one.
     */
    boolean isPreviewEnabled();
}
