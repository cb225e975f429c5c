// Stand-in for the PDF SDK's AnnotationPreferences (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.preferences;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class AnnotationPreferences {
    public int getColor(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant) { return 0; }

    public Object getNoteAnnotationIcon(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant) { return null; }
}
