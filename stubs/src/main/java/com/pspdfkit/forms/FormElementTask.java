// Stand-in for the PDF SDK's FormElementTask (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

public class FormElementTask {
    public FormField getFormField() { return null; }
}
