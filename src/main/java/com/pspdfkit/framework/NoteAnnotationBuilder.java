/*
 * Builds note annotation properties: the base builder is set up with the note annotation kind, and
 * build wraps the values returned by getValues in a NoteProperties object.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.properties.AnnotationKind;
import com.pspdfkit.properties.BaseProperties;
import com.pspdfkit.properties.GenericProperties;

/**
 * Builds the properties of note annotations.
 */

public class NoteAnnotationBuilder extends AnnotationBuilderBase<Object> implements BaseProperties.BasePropertiesBuilder
{

    public NoteAnnotationBuilder() {
        super(AnnotationKind.ANNOTATION_NOTE);
    }

    @NonNull
    @Override
    public GenericProperties build()
    {
        return new NoteProperties(getValues());
    }
}
