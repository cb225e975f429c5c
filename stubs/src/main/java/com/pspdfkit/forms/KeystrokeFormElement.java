// Stand-in for the PDF SDK's KeystrokeFormElement (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

public class KeystrokeFormElement extends FormElementTask {
    public boolean setText(String text) { return false; }
}
