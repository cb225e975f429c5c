// Stand-in for the PDF SDK's AudioController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Document;
import com.pspdfkit.framework.utilities.ObservableList;

public class AudioController {
    public static ObservableList getListeners(AudioController audioController) { return null; }

    public static AudioController.PlaybackController getPlaybackController(AudioController audioController) { return null; }

    public static AudioController.PlaybackQueue getPlaybackQueue(AudioController audioController) { return null; }

    public static class PlaybackQueue {
        public void enqueue(AudioPlaybackRequest audioPlaybackRequest) {}
    }

    public static class PlaybackController {
        public void enterAudioPlaybackMode(Document document) {}
    }
}
