// Stand-in for the PDF SDK's native (JNI) NativeImageScaleMode (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public enum NativeImageScaleMode {
    SCALE_TO_FILL;
}
