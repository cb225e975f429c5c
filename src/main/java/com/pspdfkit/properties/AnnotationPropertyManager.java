package com.pspdfkit.properties;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

/**
 * Provides access to properties configuration.
 */
public interface AnnotationPropertyManager {
    /**
     * Returns properties of annotation created by the tool.
     *
     * @param tool         Selected annotation tool.
     * @param variant      Variant to get properties for.
     * @param propertyType Type of properties to be returned.
     * @param <T>          Type of properties to be returned.
     * @return Properties for the specified tool variant
     */
    <T extends BaseProperties> T get(AnnotationTool tool, AnnotationToolVariant variant, Class<T> propertyType);

    /**
     * Returns properties of annotation tool.
     *
     * @param tool         Selected annotation tool.
     * @param propertyType Type of properties to be returned.
     * @param <T>          Type of properties to be returned.
     * @return Properties for the specified tool
     */
    <T extends BaseProperties> T get(AnnotationTool tool, Class<T> propertyType);

    /**
     * Returns properties of annotation type.
     *
     * @param type         Selected annotation type.
     * @param propertyType Type of properties to be returned.
     * @param <T>          Type of properties to be returned.
     * @return Properties for the specified annotation type
     */
    <T extends BaseProperties> T get(AnnotationType type, Class<T> propertyType);

    /**
     * Checks if given property is supported for specific tool and variant.
     *
     * @param tool     Annotation tool to check property support for.
     * @param variant  Variant to check property support for.
     * @param property Property to be checked.
     * @return {@code true} when the property is supported, {@code false} otherwise.
     */
    boolean isAnnotationPropertySupported(AnnotationTool tool, AnnotationToolVariant variant, AnnotationProperty property);

    /**
     * Checks if given property is supported for specific annotation type.
     *
     * @param annotationType Annotation type to check property support for.
     * @param property       Property to be checked.
     * @return {@code true} when the property is supported, {@code false} otherwise.
     */
    boolean isAnnotationPropertySupported(AnnotationType annotationType, AnnotationProperty property);

    /**
     * Checks if z-index editing is supported for specific annotation type.
     *
     * @param annotationType Annotation type to check property support for.
     * @return {@code true} when the property is supported, {@code false} otherwise.
     */
    boolean isZIndexEditingSupported(AnnotationType annotationType);
}
