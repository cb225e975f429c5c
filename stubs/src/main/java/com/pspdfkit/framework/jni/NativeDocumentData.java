// Stand-in for the PDF SDK's native (JNI) NativeDocumentData (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeDocumentData {
    public void clearKey(String stringValue) {}

    public Integer getInt(String stringValue) { return null; }

    public void putInt(String stringValue, int value) {}
}
