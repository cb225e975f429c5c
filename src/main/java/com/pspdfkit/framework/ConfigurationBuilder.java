/*
 * Builds line thickness properties by wrapping the properties collected in BaseBuilder in an
 * EditorConfigurationImpl.
 */
package com.pspdfkit.framework;

import com.pspdfkit.properties.LineThicknessProperties;
import com.pspdfkit.properties.ThicknessPropertiesBuilder;

public final class ConfigurationBuilder extends BaseBuilder<Object>
        implements ThicknessPropertiesBuilder {

    public ConfigurationBuilder() {
        super();
    }

    @Override
    public LineThicknessProperties build() {
        return new EditorConfigurationImpl(getProperties());
    }
}
