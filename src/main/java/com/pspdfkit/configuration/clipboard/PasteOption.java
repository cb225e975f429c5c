package com.pspdfkit.configuration.clipboard;

/**
 * Possible paste options.
 */
public enum PasteOption {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes it.
     */
    CROSS_DOCUMENT_COPY_PASTE
}
