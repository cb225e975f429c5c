package com.pspdfkit.annotations;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.utilities.Preconditions;

/**
 * A SquareAnnotation is a {@link ShapeAnnotation} that maps to a rectangle.
 */
public class SquareAnnotation extends ShapeAnnotation {
    /**
     * Initialize a new SquareAnnotation.
     *
     * @param pageIndex The index of the page you want to add the annotation to.
     * @param rect The area that this annotation should cover.
     */
    public SquareAnnotation(int pageIndex, @NonNull RectF rect) {
        super(pageIndex);
        // Key 9 holds the rectangle. WidgetAnnotation stores its bounding box under the same key.
        Preconditions.checkArgumentNotNull(rect, "rect");
        properties.setObject(9, rect);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.SQUARE;
    }

    @RestrictTo(LIBRARY)
    @Override
    Annotation createCopy() {
        // The copy is built over a fresh property map of the current properties and prepared for
        // copying before it is returned.
        Annotation copy = new SquareAnnotation(new AnnotationPropertyMap(getAnnotationProperties().getProperties()));
        copy.getAnnotationProperties().prepareForCopy();
        return copy;
    }

    @RestrictTo(LIBRARY)
    public SquareAnnotation(@NonNull AnnotationContext nativeAnnotationContext, NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, nativeAnnotation);
    }

    @RestrictTo(LIBRARY)
    public SquareAnnotation(@NonNull AnnotationPropertyMap properties) {
        super(properties);
    }
}
