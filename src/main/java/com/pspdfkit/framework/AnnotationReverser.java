/*
 * Turns one page's annotation list into a stream of its annotations in reverse order. The reversal
 * is done in place, so the passed list stays reversed.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

final class AnnotationReverser<T, R> implements Function<List<Annotation>, Observable<Annotation>> {
    public static final AnnotationReverser INSTANCE = new AnnotationReverser();

    @Override
    public final Observable<Annotation> apply(List<Annotation> it) {
        Collections.reverse(it);
        return Observable.fromIterable(it);
    }
}
