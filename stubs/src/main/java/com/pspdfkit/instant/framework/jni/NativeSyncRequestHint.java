// Stand-in for the PDF SDK's native (JNI) NativeSyncRequestHint (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.framework.jni;

public enum NativeSyncRequestHint {
    FETCH_UPDATES,
    LISTEN_FOR_UPDATES,
    PUSH_CHANGES;
}
