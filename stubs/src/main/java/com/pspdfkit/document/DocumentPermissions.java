// Stand-in for the PDF SDK's DocumentPermissions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document;

public enum DocumentPermissions {
    ANNOTATIONS_AND_FORMS,
    FILL_FORMS;
}
