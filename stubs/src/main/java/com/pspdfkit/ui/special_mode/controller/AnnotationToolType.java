// Stand-in for the PDF SDK's AnnotationToolType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.special_mode.controller;

public enum AnnotationToolType {
    SQUIGGLY;
}
