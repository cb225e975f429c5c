// Stand-in for the PDF SDK's native (JNI) NativeProgressObserver (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.framework.jni;

public class NativeProgressObserver {
    public void onCancellation(NativeProgressReporter nativeProgressReporter) {}

    public void onError(NativeProgressReporter nativeProgressReporter, NativeInstantError nativeInstantError) {}

    public void onProgress(NativeProgressReporter nativeProgressReporter) {}

    public void onSuccess(NativeProgressReporter nativeProgressReporter) {}
}
