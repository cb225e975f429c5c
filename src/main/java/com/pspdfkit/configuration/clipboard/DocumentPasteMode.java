package com.pspdfkit.configuration.clipboard;

/**
 * Mode for pasting documents into other documents.
 */
public enum DocumentPasteMode {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes it.
     */
    AUTOMATIC,

    MERGE_IF_POSSIBLE,

    SEPARATE
}
