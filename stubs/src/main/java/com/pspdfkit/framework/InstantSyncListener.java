// Stand-in for the PDF SDK's InstantSyncListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.instant.exceptions.InstantSyncException;

public class InstantSyncListener {
    public void notifyChanged() {}

    public void notifyCompleted() {}

    public void notifyError(InstantSyncException instantSyncException) {}

    public void notifyStarted() {}

    public void register(InstantSyncController instantSyncController) {}
}
