/*
 * Declares how annotations are matched against touches: finding the annotation under a point on a
 * page, listing the annotations hit by a MotionEvent, and testing one annotation against a
 * page-to-view Matrix with a touch slop tolerance.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;

import java.util.List;

public interface AnnotationHitTester extends RenderableShape {

    Annotation getAnnotationAt(int page, Matrix matrix, float touchSlop);

    List<Annotation> hitTest(MotionEvent motionEvent, Matrix matrix);

    boolean canHit(Annotation annotation);

    boolean isHit(Annotation annotation, Matrix matrix, float touchSlop);

    boolean hitTestWithPadding(Annotation annotation, Matrix matrix, float touchSlop, boolean allowPadding);

    /**
     * Delegates with allowPadding set to true, so this overload always tests with padding allowed.
     */
    default boolean hitTest(Annotation annotation, Matrix matrix, float touchSlop) {
        return hitTestWithPadding(annotation, matrix, touchSlop, true);
    }
}
