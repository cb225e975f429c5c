// Stand-in for the PDF SDK's native (JNI) NativeSyncRequestType (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.framework.jni;

public enum NativeSyncRequestType {
    LISTEN_FOR_CHANGES;
}
