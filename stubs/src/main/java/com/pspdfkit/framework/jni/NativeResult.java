// Stand-in for the PDF SDK's native (JNI) NativeResult (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeResult {
    public String getErrorString() { return null; }

    public boolean getHasError() { return false; }
}
