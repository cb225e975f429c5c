// Stand-in for the PDF SDK's native (JNI) NativeResponseCallback (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeResponseCallback {
    public void didReceiveResponse(byte[] bytes, int value, boolean enabled, String stringValue) {}
}
