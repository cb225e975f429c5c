// Stand-in for the PDF SDK's ActionAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

public abstract class ActionAnnotation extends Annotation {
}
