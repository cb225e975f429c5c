/*
 * Keeps only annotations of type SOUND. test casts its argument to Annotation, so any other kind
 * of object throws ClassCastException.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;

final class SoundPredicate<T> implements io.reactivex.functions.Predicate {
    public static final SoundPredicate INSTANCE = new SoundPredicate<>();

    @Override
    public boolean test(final Object it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        return ((Annotation)it).getType() == AnnotationType.SOUND;
    }
}
