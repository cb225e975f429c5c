// Stand-in for the PDF SDK's Document (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations;

import io.reactivex.Scheduler;

public abstract class Document extends Annotation {
    public int getPageCount() { return 0; }

    public Scheduler getRenderingScheduler(int value) { return null; }

    public Document.SyncState getSyncState() { return null; }

    public void setSavedData(byte[] bytes) {}

    public static class SyncState {
        public void synchronizeToNativeObjectIfAttached() {}
    }
}
