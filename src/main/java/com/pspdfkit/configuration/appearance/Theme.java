package com.pspdfkit.configuration.appearance;

/**
 * Defines the document theme.
 */
public enum Theme {
    DEFAULT,

    NIGHT
}
