package com.pspdfkit.annotations;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.DocumentState;
import com.pspdfkit.framework.jni.NativeAnnotation;

import java.util.Collections;
import java.util.List;

/**
 * A generic annotation type to represent one of the text markup types (underline, strikeout, squiggly).
 * <p>
 * Do not create instances of this class directly, but rather use one of its subclasses.
 */
public abstract class TextMarkupAnnotation extends RectListAnnotation {
    protected TextMarkupAnnotation(int pageIndex) {
        super(pageIndex);
    }

    /**
     * Markup follows its rects, so bounding box changes need no extra work.
     */
    @Override
    public void onBoundingBoxChanged(@NonNull RectF newBoundingBox, @NonNull RectF oldBoundingBox) {
    }

    /**
     * @return The text contained in the text markup annotation.
     */
    @NonNull
    public String getText() {
        // Without a page, this returns an empty string before documentState is touched.
        if (!hasPage()) {
            return "";
        }

        // The field is read once, so normalizing and text lookup use the same state.
        DocumentState documentState = this.documentState;

        // Find text.
        final int pageIndex = getPageIndex();
        final List<RectF> rects = getRectList();
        // A page index of Integer.MIN_VALUE or an empty rect list skips normalization.
        // getTextForRects then receives an empty list.
        final List<RectF> normalizedRects = getPageIndex() != Integer.MIN_VALUE && !rects.isEmpty()
                ? documentState.getNormalizedRects(pageIndex, rects, false)
                : Collections.<RectF>emptyList();

        return documentState.getTextForRects(normalizedRects);
    }

    @RestrictTo(LIBRARY)
    protected TextMarkupAnnotation(@NonNull AnnotationContext nativeAnnotationContext, NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, nativeAnnotation);
    }

    @RestrictTo(LIBRARY)
    public TextMarkupAnnotation(@NonNull AnnotationPropertyMap properties) {
        super(properties);
    }
}
