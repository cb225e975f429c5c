package com.pspdfkit.properties;

/**
 * Settings for creating a new audio recording, including limits and general recording parameters.
 */
public interface AudioProperties extends BaseProperties {
    /**
     * A sample rate for audio recording in Hz.
     *
     * @return Sample rate in Hertz
     */
    int getRecordingSampleRate();

    /**
     * A time limit for audio recording.
     *
     * @return Time limit of audio recording
     */
    int getAudioRecordingTimeLimit();

    /**
     * Builder to configure audio properties
     */
    interface AudioPropertiesBuilder extends BasePropertiesBuilder<AudioPropertiesBuilder> { }
}
