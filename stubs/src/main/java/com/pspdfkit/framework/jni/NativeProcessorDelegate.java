// Stand-in for the PDF SDK's native (JNI) NativeProcessorDelegate (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeProcessorDelegate {
    public void completion(boolean z, String str) {}

    public void error(NativeProcessorErrorType nativeProcessorErrorType, String str) {}

    public boolean isCanceled() { return false; }

    public void progress(int i, int i2) {}
}
