// Stand-in for the PDF SDK's AnnotationPreferences (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.preferences;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public class AnnotationPreferences {
    public String getAnnotationCreator() { return null; }

    public int getColor(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant) { return 0; }

    public Object getNoteAnnotationIcon(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant) { return null; }

    public void setColor(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, int value) {}

    public void setNoteAnnotationIcon(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, String stringValue) {}
}
