// Stand-in for the PDF SDK's native (JNI) NativeDocumentPermissions (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework.jni;

public enum NativeDocumentPermissions {
    ;
}
