// Stand-in for the PDF SDK's AnnotationPreferences (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.preferences;

public class AnnotationPreferences {
}
