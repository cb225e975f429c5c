// Stand-in for the PDF SDK's AnnotationKind (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.properties;

public enum AnnotationKind {
    ANNOTATION_NOTE;
}
