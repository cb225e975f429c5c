// Stand-in for the PDF SDK's native (JNI) NativeInstantError (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.framework.jni;

public class NativeInstantError {
    public int getCode() { return 0; }

    public String getMessage() { return null; }

    public String getUnderlyingError() { return null; }
}
