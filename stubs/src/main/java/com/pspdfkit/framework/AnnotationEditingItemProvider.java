// Stand-in for the PDF SDK's AnnotationEditingItemProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.ui.inspector.InspectorItem;
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;
import java.util.List;

public class AnnotationEditingItemProvider {
    public AnnotationEditingItemProvider(AnnotationEditingController annotationEditingController) {
    }

    public List<InspectorItem> createInspectors(AnnotationEditingController.CurrentlySelectedAnnotation currentlySelectedAnnotation) { return null; }

    public boolean hasSupportedProperty(AnnotationEditingController.CurrentlySelectedAnnotation currentlySelectedAnnotation) { return false; }
}
