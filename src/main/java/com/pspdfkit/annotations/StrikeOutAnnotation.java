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
 * A StrikeOutAnnotation is a {@link TextMarkupAnnotation} of the strike-out type.
 */
public class StrikeOutAnnotation extends TextMarkupAnnotation {

    /**
     * Initializes a new StrikeOutAnnotation on the page with the passed page index.
     *
     * @param pageIndex The page index to add the annotation to.
     * @param rects A list of PDF rectangles to create the annotation on.
     */
    public StrikeOutAnnotation(int pageIndex, @NonNull List<RectF> rects) {
        super(pageIndex);
        // This constructor has no null check of its own; the list goes straight to setRects after
        // the base is built.
        setRects(rects);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.STRIKEOUT;
    }

    @RestrictTo(LIBRARY)
    public StrikeOutAnnotation(@NonNull AnnotationContext nativeAnnotationContext, NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, nativeAnnotation);
    }

    @RestrictTo(LIBRARY)
    public StrikeOutAnnotation(@NonNull AnnotationPropertyMap properties) {
        super(properties);
    }
}
