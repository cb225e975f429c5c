package com.pspdfkit.configuration.orientation;

/**
 * Describes possible screen orientations.
 */
public enum ScreenOrientation {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes it.
     */
    AUTOMATIC,

    LOCKED_PORTRAIT,

    LOCKED_LANDSCAPE,

    UNLOCKED
}
