package com.pspdfkit.framework;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.AudioProperties;

/**
 * Setters overwrite their key in the shared properties map and return this for chaining; build()
 * wraps that map in the audio properties.
 */
public final class AudioPropertiesBuilderImpl extends AnnotationBuilderBase<AudioProperties.AudioPropertiesBuilder> implements AudioProperties.AudioPropertiesBuilder {
    public AudioPropertiesBuilderImpl() {
        super(AnnotationProperty.ANNOTATION_NOTE);
    }

    public AudioProperties.AudioPropertiesBuilder setAudioRecordingSampleRate(int sampleRate) {
        getProperties().put(TypedKey.AUDIO_RECORDING_SAMPLE_RATE, sampleRate);
        return this;
    }

    public AudioProperties.AudioPropertiesBuilder setAudioRecordingTimeLimit(int timeLimit) {
        getProperties().put(TypedKey.AUDIO_RECORDING_TIME_LIMIT, timeLimit);
        return this;
    }

    @Override
    public AudioProperties build() {
        return new AudioPropertiesImpl(getProperties());
    }
}
