// Stand-in for the PDF SDK's native (JNI) NativeFormControl (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeFormControl {
    public NativeJSResult executeKeystrokeEventForTextSelection(String contents, String change, NativeTextRange range, boolean isFinal) { return null; }

    public NativeJSResult executeKeystrokeEventForComboOrListFields(String contents) { return null; }
}
