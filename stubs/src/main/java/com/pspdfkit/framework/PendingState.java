// Stand-in for the PDF SDK's PendingState (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class PendingState {
    public int getObjectNumber() { return 0; }

    public int getPageIndex() { return 0; }

    public int getPosition() { return 0; }

    public boolean isPlaying() { return false; }
}
