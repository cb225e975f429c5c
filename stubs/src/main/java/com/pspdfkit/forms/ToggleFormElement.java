// Stand-in for the PDF SDK's ToggleFormElement (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

public class ToggleFormElement extends FormElementTask {
    public boolean toggleSelection() { return false; }
}
