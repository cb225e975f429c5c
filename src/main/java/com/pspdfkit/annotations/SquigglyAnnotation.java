package com.pspdfkit.annotations;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.List;

/**
 * A text markup annotation of the squiggly type. Its text is read through
 * TextMarkupAnnotation.getText from the area under its rects.
 */
public class SquigglyAnnotation extends TextMarkupAnnotation {
    /**
     * Initializes a new SquigglyAnnotation on the page with the passed page index.
     *
     * @param pageIndex The index of the page you want to add the annotation to.
     * @param rects A list of PDF rectangles to create the annotation on.
     */
    public SquigglyAnnotation(int pageIndex, @NonNull List<RectF> rects) {
        super(pageIndex);
        // This constructor has no null check of its own; the list goes straight to setRects after
        // the base is built.
        setRects(rects);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.SQUIGGLY;
    }

    @RestrictTo(LIBRARY)
    public SquigglyAnnotation(@NonNull AnnotationContext nativeAnnotationContext, NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, nativeAnnotation);
    }

    @RestrictTo(LIBRARY)
    public SquigglyAnnotation(@NonNull AnnotationPropertyMap properties) {
        super(properties);
    }
}
