// Stand-in for the PDF SDK's RotatableAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

public interface RotatableAnnotation {
}
