// Stand-in for the PDF SDK's native (JNI) NativeDocumentJavaScriptStatus (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public enum NativeDocumentJavaScriptStatus {
    ;

    public static Object DISABLED;
    public static Object ENABLED;
    public static Object ENABLED_QUIET_MODE;
}
