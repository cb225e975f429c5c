// Stand-in for the PDF SDK's signature form element (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.Annotation;

public class SignatureFormElementViewModel extends FormElementTask {
    public Annotation getOverlappingSignature() { return null; }
}
