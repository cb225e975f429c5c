/*
 * Creates squiggly annotations on the tool's page and reports the squiggly tool type and
 * annotation type to its callers.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.SquigglyAnnotation;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolType;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link SquigglyAnnotation} tool implementation.
 */

public class SquigglyAnnotationTool extends AnnotationTool {

    /**
     * Creates squiggly annotation tool.
     *
     * @param context context this tool lives in
     * @param variant annotation tool variant
     */
    public SquigglyAnnotationTool(AnnotationContext context, AnnotationToolVariant variant) {
        super(context, variant);
    }

    @Override
    protected Annotation createAnnotation(List domainPointPath) {
        // An empty point path produces no annotation, so callers get null.
        if (domainPointPath.isEmpty()) {
            return null;
        }

        // A non-empty path creates the annotation on the tool's pageIndex with a new ArrayList.
        return new SquigglyAnnotation(pageIndex, new ArrayList());
    }

    @Override
    public AnnotationToolType getToolType() {
        return AnnotationToolType.SQUIGGLY;
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.SQUIGGLY_ANNOTATIONS;
    }
}
