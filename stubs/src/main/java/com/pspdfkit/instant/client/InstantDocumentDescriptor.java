// Stand-in for the PDF SDK's InstantDocumentDescriptor (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.instant.client;

import com.pspdfkit.framework.InstantSyncListener;
import com.pspdfkit.instant.framework.jni.NativeServerDocumentLayer;

public class InstantDocumentDescriptor {
    public InstantDocumentDescriptor getDescriptor() { return null; }

    public NativeServerDocumentLayer getNativeLayer() { return null; }

    public InstantSyncListener getSyncListener() { return null; }
}
