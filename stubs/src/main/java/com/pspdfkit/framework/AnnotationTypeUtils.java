// Stand-in for the PDF SDK's AnnotationTypeUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;

public class AnnotationTypeUtils {
    public static boolean rendersAppearance(AnnotationType annotationType) { return false; }
}
