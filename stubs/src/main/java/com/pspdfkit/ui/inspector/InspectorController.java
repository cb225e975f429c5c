// Stand-in for the PDF SDK's InspectorController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector;

import com.pspdfkit.framework.AnnotationCreatedEvent;

public class InspectorController {
    public void addEvent(AnnotationCreatedEvent annotationCreatedEvent) {}

    public void dispatch(Object object) {}

    public void notifyAnnotationRemoved(Object object) {}
}
