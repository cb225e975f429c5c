// Stand-in for the PDF SDK's native (JNI) NativePageCache (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public class NativePageCache {
    public static NativePageCache create(int value) { return null; }
}
