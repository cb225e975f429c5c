// Stand-in for the PDF SDK's ProviderScriptSession (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.actions.AdditionalActionTrigger;
import com.pspdfkit.forms.FormElementTask;
import com.pspdfkit.framework.jni.NativeDocumentProvider;

public class ProviderScriptSession implements AnnotationFilter {
    public ProviderScriptSession(NativeDocumentProvider nativeDocumentProvider, JavaScriptEngine javaScriptEngine, JavaScriptDelegateSet javaScriptDelegateSet) {
    }

    public boolean acceptsAnnotation(AnnotationType arg0) { return false; }

    public boolean acceptsDocumentAction(FormElementTask arg0, AdditionalActionTrigger arg1) { return false; }

    public boolean acceptsFieldName(String stringValue) { return false; }

    public void execute() {}
}
