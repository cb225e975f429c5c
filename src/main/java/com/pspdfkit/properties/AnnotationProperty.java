package com.pspdfkit.properties;

/**
 * Properties that can be configured for the individual or multiple annotation types.
 */
public enum AnnotationProperty {
    /**
     * Values are collected in EnumSets returned by BaseProperties.getSupportedProperties().
     */
    COLOR,
    FILL_COLOR,
    THICKNESS,
    TEXT_SIZE,
    BORDER_STYLE,
    LINE_ENDS,
    LINE_ENDS_FILL_COLOR,
    ANNOTATION_NOTE,
    ANNOTATION_ALPHA,
    FONT,
    OUTLINE_COLOR,
    REPEAT_OVERLAY_TEXT,
    OVERLAY_TEXT,
    NOTE_ICON
}
