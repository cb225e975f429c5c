/*
 * Abstract base for shape annotations. Its constructors pass a page index, a native context or a
 * property map up to Annotation. Bounding-box changes only null-check their arguments, and the
 * minimum size grows with the stroke width.
 */
package com.pspdfkit.annotations;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.AnnotationPropertyMap;
import com.pspdfkit.framework.StrokeUtils;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.utilities.Preconditions;
import com.pspdfkit.utils.Size;

/**
 * A generic annotation type to represent shape annotations.
 * <p/>
 * Do not create instances of this class directly, but rather use one of its subclasses.
 */
public abstract class ShapeAnnotation extends Annotation {

    protected ShapeAnnotation(int pageIndex) {
        super(pageIndex);
    }

    @RestrictTo(LIBRARY)
    protected ShapeAnnotation(@NonNull AnnotationContext nativeAnnotationContext, NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, nativeAnnotation);
    }

    @RestrictTo(LIBRARY)
    protected ShapeAnnotation(@NonNull AnnotationPropertyMap propertyMap) {
        super(propertyMap);
    }

    @Override
    public void onBoundingBoxChanged(@NonNull RectF newBoundingBox, @NonNull RectF oldBoundingBox) {
        // Both boxes are checked only for null; nothing else is adjusted.
        Preconditions.checkArgumentNotNull(newBoundingBox, "newBoundingBox");
        Preconditions.checkArgumentNotNull(oldBoundingBox, "oldBoundingBox");
    }

    @NonNull
    @Override
    public Size getMinimumSize() {
        final float strokeScaleFactor = 2.0f;
        final float strokeWidth = StrokeUtils.getStrokeWidth(this) * strokeScaleFactor;
        // Each side takes the larger of the base minimum and twice the stroke width. For example,
        // a 5-point stroke gives 10, which wins only where MINIMUM_SIZE is smaller than 10.
        return new Size(Math.max(MINIMUM_SIZE.width, strokeWidth), Math.max(MINIMUM_SIZE.height, strokeWidth));
    }
}
