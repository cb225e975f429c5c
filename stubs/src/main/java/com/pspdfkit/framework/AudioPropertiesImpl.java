// Stand-in for the PDF SDK's AudioPropertiesImpl (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.AudioProperties;
import java.util.EnumSet;

public class AudioPropertiesImpl implements AudioProperties {
    public AudioPropertiesImpl(TypedKeyMap typedKeyMap) {
    }

    public int getAudioRecordingTimeLimit() { return 0; }

    public boolean getForceDefaults() { return false; }

    public int getRecordingSampleRate() { return 0; }

    public EnumSet<AnnotationProperty> getSupportedProperties() { return null; }

    public boolean isZIndexEditingEnabled() { return false; }
}
