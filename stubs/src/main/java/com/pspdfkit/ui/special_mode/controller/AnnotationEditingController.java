// Stand-in for the PDF SDK's AnnotationEditingController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.ui.inspector.annotation.AnnotationEditingInspector;
import com.pspdfkit.ui.listeners.AnnotationModeListenerRegistry;

public class AnnotationEditingController {
    public void bindAnnotationInspectorController(AnnotationEditingInspector annotationEditingInspector) {}

    public AnnotationModeListenerRegistry getAnnotationManager() { return null; }

    public AnnotationEditingController.CurrentlySelectedAnnotation getCurrentlySelectedAnnotation() { return null; }

    public void unbindAnnotationInspectorController() {}

    public static class CurrentlySelectedAnnotation {
        public int getType() { return 0; }
    }
}
