// Stand-in for the PDF SDK's FormField (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.SoundAnnotation;
import com.pspdfkit.signatures.SignatureInfo;
import com.pspdfkit.framework.jni.NativeFormControl;
import io.reactivex.Completable;

public class FormField {
    public FormField.FormElement getFormElement() { return null; }

    public SignatureInfo getSignatureInfo() { return null; }
    public FormField.FormFieldInternal getInternal() { return null; }

    public void update() {}

    public static class FormFieldInternal {
        public NativeFormControl getNativeFormControl() { return null; }
    }

    public static class FormElement {
        public SoundAnnotation getAnnotation() { return null; }

        public Completable resetAsync() { return null; }
    }
}
