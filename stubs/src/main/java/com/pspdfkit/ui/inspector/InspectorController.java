// Stand-in for the PDF SDK's InspectorController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector;

public class InspectorController {
    public void dispatch(Object object) {}

    public void notifyAnnotationRemoved(Object object) {}
}
