// Stand-in for the PDF SDK's AnnotationBuilderBase (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.properties.AnnotationKind;
import com.pspdfkit.properties.AnnotationProperty;

public class AnnotationBuilderBase<T> {
    public AnnotationBuilderBase(AnnotationKind annotationKind) {
    }

    public AnnotationBuilderBase(AnnotationProperty annotationProperty) {
    }

    public TypedKeyMap getProperties() { return null; }

    public TypedKeyMap getPropertyMap() { return null; }

    public Object getValues() { return null; }
}
