// Stand-in for the PDF SDK's ClipboardTextAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.QuadAnnotation;

public class ClipboardTextAnnotation extends ClipboardAnnotation {
    public ClipboardTextAnnotation(String stringValue) {
    }

    public ClipboardTextAnnotation(QuadAnnotation quadAnnotation) {
    }

    public void setText(String stringValue) {}
}
