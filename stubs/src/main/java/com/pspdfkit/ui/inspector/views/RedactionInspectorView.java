// Stand-in for the PDF SDK's RedactionInspectorView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.view.View;
import com.pspdfkit.ui.inspector.InspectorController;
import com.pspdfkit.ui.inspector.InspectorItem;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

public class RedactionInspectorView implements InspectorItem {
    public RedactionInspectorView(Context context, AnnotationCreationController annotationCreationController) {
    }

    public void bindController(InspectorController arg0) {}

    public int getPropertyInspectorMaxHeight() { return 0; }

    public int getPropertyInspectorMinHeight() { return 0; }

    public int getSuggestedHeight() { return 0; }

    public View getView() { return null; }

    public void unbindController() {}
}
