// Stand-in for the PDF SDK's ActionSender (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.actions;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.forms.FormElementTask;

public class ActionSender {
    public Annotation getAnnotation() { return null; }

    public FormElementTask getFormElement() { return null; }
}
