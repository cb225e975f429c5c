// Stand-in for the PDF SDK's native (JNI) NativeAnnotationRenderingConfig (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeAnnotationRenderingConfig {
    public NativeAnnotationRenderingConfig(NativeFormRenderingConfig nativeFormRenderingConfig, int value, Object object, boolean enabled, boolean enabled2, boolean enabled3, boolean enabled4, Object object2) {
    }
}
