// Stand-in for the PDF SDK's native (JNI) NativeJSValue (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeJSValue {
    public String getStringValue() { return null; }
}
