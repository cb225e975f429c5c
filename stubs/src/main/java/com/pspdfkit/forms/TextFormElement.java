// Stand-in for the PDF SDK's TextFormElement (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

public class TextFormElement extends ChoiceFormElement {
    public String getCustomValue() { return null; }

    public boolean setCustomValue(String stringValue) { return false; }
}
