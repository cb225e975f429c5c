/*
 * Builds the property set for one annotation tool. It registers color, thickness, border style,
 * fill color, note and alpha with the base builder, and returns them wrapped in a PropertiesHolder
 * typed as SquareProperties.
 */
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.BaseProperties;
import com.pspdfkit.properties.ColorProperties;
import com.pspdfkit.properties.SquareProperties;
import com.pspdfkit.properties.ThicknessProperties;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import kotlin.jvm.internal.Intrinsics;

public final class AnnotationInspectorBuilder extends BaseAnnotationBuilder<Object> implements ColorProperties.ColorPropertiesBuilder, ThicknessProperties.ThicknessPropertiesBuilder, BaseProperties.BasePropertiesBuilder {
    public AnnotationInspectorBuilder(Context context, AnnotationTool annotationTool) {
        super(context, annotationTool, AnnotationProperty.COLOR, AnnotationProperty.THICKNESS, AnnotationProperty.BORDER_STYLE, AnnotationProperty.FILL_COLOR, AnnotationProperty.ANNOTATION_NOTE, AnnotationProperty.ANNOTATION_ALPHA);
        // Java requires the super call first, so these null checks run only after the base
        // constructor has already received both arguments.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(annotationTool, "annotationTool");
    }

    @Override
    public SquareProperties build() {
        // prepareBuild runs before getProperties is read, so the holder wraps the properties as
        // they stand after preparation.
        prepareBuild();
        return new PropertiesHolder(getProperties());
    }
}
