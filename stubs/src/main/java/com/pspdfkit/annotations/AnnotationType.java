// Stand-in: the PDF SDK's annotation types (outside code that no registry serves).
package com.pspdfkit.annotations;

public enum AnnotationType {
    NONE,
    NOTE,
    HIGHLIGHT,
    STRIKEOUT,
    UNDERLINE,
    SQUIGGLY,
    FREETEXT,
    INK,
    SQUARE,
    CIRCLE,
    LINE,
    POLYGON,
    POLYLINE,
    STAMP,
    CARET,
    FILE,
    SOUND,
    LINK,
    POPUP,
    WIDGET,
    SCREEN,
    RICHMEDIA,
    REDACT
}
