package com.pspdfkit.configuration.sharing;

/**
 * Possible kinds of sharing data with other apps.
 */
public enum SharingType {
    DOCUMENT_SHARING,

    FREE_TEXT_ANNOTATION_SHARING,

    NOTE_ANNOTATION_SHARING,

    NOTE_EDITOR_CONTENT_SHARING,

    IMAGE_SHARING,

    TEXT_SELECTION_SHARING,

    EMBEDDED_FILE_SHARING,

    SOUND_SHARING
}
