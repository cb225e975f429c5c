/*
 * An annotation view component that also exposes the annotations it holds.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

import java.util.List;

public interface AnnotationContainer<T extends Annotation> extends AnnotationViewComponent<T> {
    List<T> getAnnotations();
}
