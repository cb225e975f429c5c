// Stand-in for the PDF SDK's FormElementTask (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

public class FormElementTask {
    public WidgetAnnotation getAnnotation() { return null; }

    public FormField getFormField() { return null; }

    public FormElementType getType() { return null; }
}
