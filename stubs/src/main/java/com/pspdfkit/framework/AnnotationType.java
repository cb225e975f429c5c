// Stand-in for the PDF SDK's AnnotationType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public enum AnnotationType {
    FREETEXT_ANNOTATIONS,
    FREETEXT_CALLOUT_ANNOTATIONS,
    NOTE_ANNOTATIONS,
    SQUIGGLY_ANNOTATIONS;
}
