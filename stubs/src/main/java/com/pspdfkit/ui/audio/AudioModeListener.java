// Stand-in for the PDF SDK's AudioModeListener (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.audio;

public class AudioModeListener {
    public static class PlaybackModeChangeListener {
        public void onChangeAudioPlaybackMode(AudioPlaybackController audioPlaybackController) {}

        public void onEnterAudioPlaybackMode(AudioPlaybackController audioPlaybackController) {}

        public void onExitAudioPlaybackMode(AudioPlaybackController audioPlaybackController) {}
    }

    public static class RecordingModeChangeListener {
        public void onChangeAudioRecordingMode(AudioRecordingController audioRecordingController) {}

        public void onEnterAudioRecordingMode(AudioRecordingController audioRecordingController) {}

        public void onExitAudioRecordingMode(AudioRecordingController audioRecordingController) {}
    }
}
