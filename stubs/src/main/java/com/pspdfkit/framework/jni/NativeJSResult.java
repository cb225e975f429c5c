// Stand-in for the PDF SDK's native (JNI) NativeJSResult (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeJSResult {
    public NativeJSError getError() { return null; }

    public NativeJSEvent getEvent() { return null; }

    public NativeJSValue getValue() { return null; }
}
