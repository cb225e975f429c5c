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
 * An UnderlineAnnotation is a {@link TextMarkupAnnotation} of the underline type.
 */
public class UnderlineAnnotation extends TextMarkupAnnotation {

    /**
     * Initialize a new UnderlineAnnotation.
     *
     * @param pageIndex The index of the page you want to add the annotation to.
     * @param rects A list of PDF rectangles to create the annotation on.
     */
    public UnderlineAnnotation(int pageIndex, @NonNull List<RectF> rects) {
        super(pageIndex);
        // This constructor has no null check of its own; the list goes straight to setRects after
        // the base is built.
        setRects(rects);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.UNDERLINE;
    }

    @RestrictTo(LIBRARY)
    public UnderlineAnnotation(@NonNull AnnotationContext nativeAnnotationContext, NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, nativeAnnotation);
    }

    @RestrictTo(LIBRARY)
    public UnderlineAnnotation(@NonNull AnnotationPropertyMap annotationPropertyMap) {
        super(annotationPropertyMap);
    }
}
