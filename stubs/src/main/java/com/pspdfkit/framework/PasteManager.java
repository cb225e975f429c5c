// Stand-in for the PDF SDK's PasteManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.graphics.PointF;

public class PasteManager {
    public boolean canPaste() { return false; }

    public PasteManager.PasteAction createPasteAction(int value, PointF pointF) { return null; }

    public static class PasteAction {
        public void run() {}
    }
}
