// Stand-in for the PDF SDK's AnnotationInspector (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector;

import android.content.Context;

public class AnnotationInspector {
    public AnnotationInspector(Context context, InspectorContainer inspectorContainer) {
    }

    public void dismissInspector() {}

    public PropertyInspector getPropertyInspector() { return null; }

    public boolean hasAnnotationInspector() { return false; }

    public void hideAnnotationInspector(boolean enabled) {}

    public boolean isAnnotationInspectorVisible() { return false; }

    protected boolean isControllerBound() { return false; }

    public void onModeControllerAttached() {}

    public void preparePropertyInspector(PropertyInspector propertyInspector) {}

    public void showAnnotationInspector(boolean enabled) {}

    public void toggleAnnotationInspector(boolean animate) {}
}
