// Stand-in for the PDF SDK's AudioModeListenerRegistry (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.ui.audio.AudioModeListener;

public interface AudioModeListenerRegistry {
    void addAudioPlaybackModeChangeListener(AudioModeListener.PlaybackModeChangeListener listener);

    void addAudioRecordingModeChangeListener(AudioModeListener.RecordingModeChangeListener listener);

    void removeAudioPlaybackModeChangeListener(AudioModeListener.PlaybackModeChangeListener listener);

    void removeAudioRecordingModeChangeListener(AudioModeListener.RecordingModeChangeListener listener);
}
