package com.pspdfkit.ui.inspector.annotation;

import com.pspdfkit.ui.special_mode.controller.AnnotationInspectorController;

/**
 * Inspector controller used during annotation editing.
 */
public interface EditingInspectable extends AnnotationInspectorController {
}
