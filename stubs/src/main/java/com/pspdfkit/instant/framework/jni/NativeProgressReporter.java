// Stand-in for the PDF SDK's native (JNI) NativeProgressReporter (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.framework.jni;

public class NativeProgressReporter {
    public void addObserver(NativeProgressObserver nativeProgressObserver) {}

    public void cancel() {}

    public float getCurrentProgress() { return 0f; }

    public boolean isInFinalState() { return false; }

    public void removeObserver(NativeProgressObserver nativeProgressObserver) {}
}
