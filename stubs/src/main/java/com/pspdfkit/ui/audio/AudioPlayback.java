// Stand-in for the PDF SDK's AudioPlayback (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.audio;

import com.pspdfkit.framework.AudioController;

public class AudioPlayback {
    public static class Listener {
        public void onStateChanged(AudioController audioController) {}
    }
}
