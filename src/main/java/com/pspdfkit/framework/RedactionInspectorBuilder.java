/*
 * Builds the inspector properties for the redaction tool. The constructor registers the color,
 * fill color, outline color, repeat overlay text, overlay text and annotation note properties.
 * build() runs prepareForBuild, then wraps the collected properties in RedactionProperties.
 */
package com.pspdfkit.framework;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.BaseProperties;
import com.pspdfkit.properties.ColorProperties;
import com.pspdfkit.properties.FreeTextProperties;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public final class RedactionInspectorBuilder
        extends BaseAnnotationBuilder<Object>
        implements ColorProperties.ColorPropertiesBuilder, BaseProperties.BasePropertiesBuilder {
    public RedactionInspectorBuilder(@NonNull Context context) {
        super(
                context,
                AnnotationTool.REDACTION,
                AnnotationProperty.COLOR,
                AnnotationProperty.FILL_COLOR,
                AnnotationProperty.OUTLINE_COLOR,
                AnnotationProperty.REPEAT_OVERLAY_TEXT,
                AnnotationProperty.OVERLAY_TEXT,
                AnnotationProperty.ANNOTATION_NOTE);
    }

    @NonNull
    @Override
    public FreeTextProperties build() {
        prepareForBuild();
        // RedactionProperties is returned through the FreeTextProperties return type, so callers
        // receive it as that type.
        return new RedactionProperties(getProperties());
    }
}
