// Stand-in for the PDF SDK's native (JNI) NativeAnnotationType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public enum NativeAnnotationType {
    ;
}
