// Stand-in for the PDF SDK's AudioControllerListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.audio.listeners;

import com.pspdfkit.framework.AudioController;

public class AudioControllerListener {
    public void onAudioControllerChanged(AudioController audioController) {}

    public void onControllerChanged(AudioController audioController) {}
}
