// Stand-in for the PDF SDK's native (JNI) NativeInstantJWT (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.framework.jni;

public class NativeInstantJWT {
    public Object rawValue() { return null; }
}
