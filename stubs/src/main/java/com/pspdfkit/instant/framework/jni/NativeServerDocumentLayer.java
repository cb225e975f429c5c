// Stand-in for the PDF SDK's native (JNI) NativeServerDocumentLayer (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.framework.jni;

public class NativeServerDocumentLayer {
    public void didRefreshAfterApplyingChanges(NativeServerChangeApplicator nativeServerChangeApplicator, boolean enabled) {}

    public NativeInstantError startSyncingWithHint(NativeSyncRequestHint nativeSyncRequestHint) { return null; }
}
