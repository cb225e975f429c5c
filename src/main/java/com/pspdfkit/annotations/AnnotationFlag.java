/*
 * Lists ten named flags an annotation can carry; the constants hold no data.
 */
package com.pspdfkit.annotations;

/**
 * An annotation flag.
 */
public enum AnnotationFlag {
    INVISIBLE,
    HIDDEN,
    PRINT,
    NOZOOM,
    NOROTATE,
    NOVIEW,
    READONLY,
    LOCKED,
    TOGGLENOVIEW,
    LOCKEDCONTENTS
}
