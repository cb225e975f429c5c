// Stand-in for the PDF SDK's native (JNI) NativeAnnotationManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeAnnotationManager {
    public byte[] getProperties(NativeAnnotation nativeAnnotation) { return null; }
}
