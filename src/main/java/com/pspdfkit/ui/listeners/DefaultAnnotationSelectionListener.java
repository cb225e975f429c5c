package com.pspdfkit.ui.listeners;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController;

/**
 * Selection listener that allows every annotation to be selected. Subclass it and override the
 * callbacks you need.
 */
public class DefaultAnnotationSelectionListener implements AnnotationModeListenerRegistry.AnnotationSelectionListener {

    @Override
    public boolean onPrepareAnnotationSelection(AnnotationSelectionController controller, Annotation annotation, boolean animated) {
        // Never blocks a selection. Override this to veto particular annotations.
        return true;
    }

    @Override
    public void onAnnotationSelected(Annotation annotation, boolean animated) {
    }
}
