// Stand-in for the PDF SDK's AnnotationTool (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.annotations.AnnotationType;

public enum AnnotationTool {
    CIRCLE,
    FREETEXT,
    FREETEXT_CALLOUT,
    HIGHLIGHT,
    IMAGE,
    INK,
    LINE,
    MAGIC_INK,
    NONE,
    NOTE,
    POLYGON,
    POLYLINE,
    REDACTION,
    SIGNATURE,
    SQUARE,
    SQUIGGLY,
    STRIKEOUT,
    UNDERLINE;

    public AnnotationType getAnnotationType() { return null; }
}
