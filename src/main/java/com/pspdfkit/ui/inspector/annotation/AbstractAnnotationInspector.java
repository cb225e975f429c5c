/*
 * Switches the annotation inspector between shown and hidden. Opening it also sends a
 * "show_annotation_inspector" session event, while hiding sends nothing.
 */
package com.pspdfkit.ui.inspector.annotation;

import android.content.Context;

import com.pspdfkit.framework.ServiceLocator;
import com.pspdfkit.ui.inspector.AnnotationInspector;
import com.pspdfkit.ui.inspector.InspectorContainer;
import com.pspdfkit.ui.special_mode.controller.AnnotationInspectorController;

/**
 * Base class for annotation inspectors.
 */
abstract class AbstractAnnotationInspector extends AnnotationInspector implements AnnotationInspectorController {

    public AbstractAnnotationInspector(Context context,
                                       InspectorContainer itemContainer) {
        super(context, itemContainer);
    }

    @Override
    public void toggleAnnotationInspector(final boolean animate) {
        if (isAnnotationInspectorVisible()) {
            hideAnnotationInspector(animate);
        } else {
            showAnnotationInspector(animate);
            // The event is sent only on the show branch, after showAnnotationInspector has been
            // called.
            ServiceLocator.getSessionManager().event("show_annotation_inspector").send();
        }
    }
}
