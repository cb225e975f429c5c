/*
 * Wraps a native annotation whose type has no dedicated class, taking its AnnotationType from the
 * context's type ordinal and leaving bounding-box changes unhandled.
 */
package com.pspdfkit.annotations;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeAnnotationType;

/**
 * GenericAnnotations represent annotations that have no dedicated class.
 */
public class GenericAnnotation extends Annotation {

    private final AnnotationType type;

    @RestrictTo(LIBRARY)
    public GenericAnnotation(@NonNull AnnotationContext nativeAnnotationContext, NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, nativeAnnotation);
        // Equal enum lengths are needed because the ordinal below indexes AnnotationType directly;
        // this check runs only with assertions enabled.
        assert NativeAnnotationType.values().length == AnnotationType.values().length;
        final short typeValue = nativeAnnotationContext.getTypeOrdinal();
        // The constant is chosen by position, so an ordinal outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        type = AnnotationType.class.getEnumConstants()[typeValue];
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return type;
    }

    @Override
    public void onBoundingBoxChanged(@NonNull RectF newBoundingBox, @NonNull RectF oldBoundingBox) {
    }
}
