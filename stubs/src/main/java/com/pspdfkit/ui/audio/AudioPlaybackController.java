// Stand-in for the PDF SDK's AudioPlaybackController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.audio;

import com.pspdfkit.framework.AudioController;

public class AudioPlaybackController {
    public interface Listener {
        void onPlaybackChanged(AudioController audioController);
    }
}
