package com.pspdfkit.framework;

import io.reactivex.functions.Predicate;

/**
 * Passes through only items that are `Boolean.TRUE`. A null item throws during unboxing.
 */
final class TruePredicate<T> implements Predicate {
    public static final TruePredicate INSTANCE = new TruePredicate();

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        Boolean bool = (Boolean) obj;
        return bool.booleanValue();
    }
}
