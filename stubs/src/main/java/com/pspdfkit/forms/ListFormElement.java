// Stand-in for the PDF SDK's ListFormElement (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

public class ListFormElement extends FormElementTask {
    public boolean select() { return false; }
}
