// Stand-in for the PDF SDK's JavaScriptProvider (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.ActionAnnotation;
import com.pspdfkit.annotations.actions.AdditionalActionTrigger;
import com.pspdfkit.forms.FormElementTask;

public interface JavaScriptProvider {
    boolean executeAnnotationAction(ActionAnnotation annotation);

    boolean executeFormElementAction(FormElementTask formElement, AdditionalActionTrigger annotationTriggerEvent);

    boolean executeScript(String script);

    boolean isJavaScriptEnabled();
}
