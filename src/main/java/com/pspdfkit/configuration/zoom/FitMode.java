package com.pspdfkit.configuration.zoom;

/**
 * Mode of a fit operation.
 */
public enum FitMode {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes it.
     */
    FIT_TO_SCREEN,

    FIT_TO_WIDTH
}
