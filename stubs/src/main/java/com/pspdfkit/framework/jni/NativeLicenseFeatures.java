// Stand-in for the PDF SDK's native (JNI) licence features (outside code that no registry serves).
package com.pspdfkit.framework.jni;

public enum NativeLicenseFeatures {
    ANNOTATION_EDITING,
    TEXT_SELECTION,
    INDEXED_FTS,
    PDF_CREATION,
    DOCUMENT_EDITING,
    ACRO_FORMS,
    DIGITAL_SIGNATURES,
    ANNOTATION_REPLIES,
    IMAGE_DOCUMENT,
    REDACTION,
    COMPARISON
}
