/*
 * Builds ink tool properties: the constructor gives the base builder the seven properties this
 * tool supports, and build() calls validate() before wrapping the collected values in an
 * InkPropertiesImpl.
 */
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.InkProperties;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public final class AnnotationInspectorBuilder2 extends BaseAnnotationBuilder<InkProperties.InkPropertiesBuilder> implements InkProperties.InkPropertiesBuilder {
    public AnnotationInspectorBuilder2(Context context, AnnotationTool annotationTool) {
        super(context, annotationTool, AnnotationProperty.COLOR, AnnotationProperty.THICKNESS, AnnotationProperty.BORDER_STYLE, AnnotationProperty.LINE_ENDS, AnnotationProperty.LINE_ENDS_FILL_COLOR, AnnotationProperty.ANNOTATION_NOTE, AnnotationProperty.ANNOTATION_ALPHA);
    }

    @Override
    public final InkProperties build() {
        validate();
        return new InkPropertiesImpl(getProperties());
    }
}
