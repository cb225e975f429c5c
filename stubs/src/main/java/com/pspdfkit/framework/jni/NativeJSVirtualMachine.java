// Stand-in for the PDF SDK's native (JNI) NativeJSVirtualMachine (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeJSVirtualMachine {
    public static NativeJSVirtualMachine create(String stringValue) { return null; }
}
