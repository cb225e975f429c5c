// Stand-in for the PDF SDK's AnnotationInspectorController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.special_mode.controller;

public interface AnnotationInspectorController {
    void toggleAnnotationInspector(boolean animate);
}
