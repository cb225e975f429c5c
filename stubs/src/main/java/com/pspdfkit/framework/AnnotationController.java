// Stand-in for the PDF SDK's AnnotationController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class AnnotationController {
    public static void runCallback(AnnotationController annotationController, ActionCallback actionCallback) {}
}
