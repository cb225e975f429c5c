// Stand-in for the PDF SDK's native (JNI) NativeFormRenderingConfig (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeFormRenderingConfig {
    public NativeFormRenderingConfig(int value, int value2, int value3) {
    }
}
