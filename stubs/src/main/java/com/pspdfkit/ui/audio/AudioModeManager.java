// Stand-in for the PDF SDK's AudioModeManager (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.audio;

import com.pspdfkit.framework.AudioModeController;

public class AudioModeManager {
    public interface Listener {
        void onAudioModeChanged(AudioModeController audioModeController);
    }
}
