/*
 * Builds highlight properties for an annotation tool from a base builder that is set up with the
 * color, note and alpha properties. Calling build first runs prepareBuild and then wraps the
 * builder's collected properties in a default highlight properties object, so each call yields a
 * new result.
 */
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.BaseProperties;
import com.pspdfkit.properties.ColorProperties;
import com.pspdfkit.properties.HighlightProperties;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public final class AnnotationToolBuilder extends BaseAnnotationBuilder<Object> implements ColorProperties.ColorPropertiesBuilder, BaseProperties.BasePropertiesBuilder {
    public AnnotationToolBuilder(Context context, AnnotationTool annotationTool) {
        super(context, annotationTool, AnnotationProperty.COLOR, AnnotationProperty.ANNOTATION_NOTE, AnnotationProperty.ANNOTATION_ALPHA);
    }

    @Override
    public HighlightProperties build() {
        prepareBuild();
        return new DefaultHighlightProperties(getProperties());
    }
}
