/*
 * Narrows the raw hits of an AnnotationHitTester to the annotations a caller may act on. Both
 * hit-test methods ask the wrapped tester for candidates at the touch point. They keep those that
 * pass the optional custom filter and that the wrapped tester can hit. Unless the boolean flag is
 * set, a candidate must also be of an allowed type, inspectable and attached. Allowed types start
 * as every AnnotationType and the filter starts unset, so by default only the type-independent
 * checks narrow the result.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.utilities.InspectorUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class FilteredAnnotationHitTester {
    private EnumSet<AnnotationType> allowedTypes = EnumSet.allOf(AnnotationType.class);

    private final AnnotationHitTester hitTester;
    private AnnotationFilter filter;

    public interface AnnotationFilter {
        boolean accept(Annotation annotation);
    }

    public FilteredAnnotationHitTester(AnnotationHitTester annotationHitTester) {
        this.hitTester = annotationHitTester;
    }

    /**
     * Returns the first candidate, in the wrapped tester's order, that passes, or null when none
     * does.
     */
    public Annotation hitTestFirst(MotionEvent motionEvent, Matrix matrix, boolean z) {
        for (Annotation annotation : this.hitTester.hitTest(motionEvent, matrix)) {
            if (passesFilters(annotation, z)) {
                return annotation;
            }
        }
        return null;
    }

    /**
     * Keeps the wrapped tester's order and returns a new list, which is empty when nothing passes.
     */
    public List<Annotation> hitTestAll(MotionEvent motionEvent, Matrix matrix, boolean z) {
        List<Annotation> hitTest = this.hitTester.hitTest(motionEvent, matrix);
        ArrayList arrayList = new ArrayList(hitTest.size());
        for (Annotation annotation : hitTest) {
            if (passesFilters(annotation, z)) {
                arrayList.add(annotation);
            }
        }
        return arrayList;
    }

    public boolean isAllowed(Annotation annotation) {
        AnnotationType type = annotation.getType();
        return this.allowedTypes.contains(type) && InspectorUtils.isInspectable(annotation) && annotation.isAttached();
    }

    public boolean isHittable(Annotation annotation) {
        return this.hitTester.canHit(annotation);
    }

    public void setAllowedTypes(EnumSet<AnnotationType> enumSet) {
        this.allowedTypes = enumSet;
    }

    public void setFilter(AnnotationFilter annotationFilter) {
        this.filter = annotationFilter;
    }

    /**
     * A null filter accepts everything. The custom filter runs first, then hittability, and a true
     * flag skips only the allowed-type, inspectable and attached check.
     */
    private boolean passesFilters(Annotation annotation, boolean z) {
        AnnotationFilter annotationFilter = this.filter;
        if (annotationFilter == null || annotationFilter.accept(annotation)) {
            return isHittable(annotation) && (z || isAllowed(annotation));
        }
        return false;
    }
}
