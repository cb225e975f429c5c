// Stand-in for the PDF SDK's FormFieldName (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class FormFieldName {
    public String name() { return null; }
}
