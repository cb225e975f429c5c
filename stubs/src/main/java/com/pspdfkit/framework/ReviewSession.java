// Stand-in for the PDF SDK's ReviewSession (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.inspector.InspectorController;

public class ReviewSession {
    public static ReviewSession create(Annotation annotation, InspectorController inspectorController) { return null; }

    public void finish() {}

    public void start() {}
}
