package com.pspdfkit.configuration.saving;

/**
 * Defines when a modified document is saved.
 */
public enum SaveMode {
    ALWAYS_SAVE,

    NEVER_SAVE,

    SAVE_IF_SELECTED
}
