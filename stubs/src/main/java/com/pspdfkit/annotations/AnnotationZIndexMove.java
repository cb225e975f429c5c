// Stand-in for the PDF SDK's AnnotationZIndexMove (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

public class AnnotationZIndexMove {
}
