// Stand-in for the PDF SDK's native (JNI) NativeJSError (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeJSError {
    public String getMessage() { return null; }
}
