// Stand-in for the PDF SDK's InstantDocumentHost (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.instant.client.InstantDocumentDescriptor;
import java.util.concurrent.locks.ReadWriteLock;

public class InstantDocumentHost {
    public AnnotationProviderImpl getAnnotationProvider() { return null; }

    public ReadWriteLock getDocumentLock() { return null; }

    public InstantDocumentDescriptor getInstantDocumentDescriptor() { return null; }

    public boolean isListeningToServerChanges() { return false; }
}
