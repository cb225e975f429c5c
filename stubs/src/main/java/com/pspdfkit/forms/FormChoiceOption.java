// Stand-in for the PDF SDK's FormChoiceOption (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

public class FormChoiceOption {
    public String getLabel() { return null; }
}
