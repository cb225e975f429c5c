// Stand-in for the PDF SDK's native (JNI) NativeAnnotation (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativeAnnotation {
    public Object getAnnotationId() { return null; }
}
