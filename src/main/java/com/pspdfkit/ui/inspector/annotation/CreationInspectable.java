package com.pspdfkit.ui.inspector.annotation;

import com.pspdfkit.ui.special_mode.controller.AnnotationInspectorController;

/**
 * Inspector controller used during annotation creation.
 */
public interface CreationInspectable extends AnnotationInspectorController {
}
