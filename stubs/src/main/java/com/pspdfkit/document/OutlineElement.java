// Stand-in for the PDF SDK's OutlineElement (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.document;

import com.pspdfkit.annotations.actions.AdditionalAction;

public class OutlineElement {
    public AdditionalAction getAction() { return null; }
}
