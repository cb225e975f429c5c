/*
 * Represents a screen annotation: the constructor hands the context, the optional content data and
 * the native annotation unchanged to ContentAnnotation, and getType always reports SCREEN.
 */
package com.pspdfkit.annotations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.framework.AnnotationContext;
import com.pspdfkit.framework.jni.NativeAnnotation;

public class ScreenAnnotation extends ContentAnnotation {
    public ScreenAnnotation(@NonNull AnnotationContext nativeAnnotationContext, @Nullable String contentData, NativeAnnotation nativeAnnotation) {
        super(nativeAnnotationContext, contentData, nativeAnnotation);
    }

    @NonNull
    @Override
    public AnnotationType getType() {
        return AnnotationType.SCREEN;
    }
}
