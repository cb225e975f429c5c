/*
 * Drops empty per-page item lists, so pages without listed annotations cause no adapter or
 * listener update.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Predicate;

import java.util.Collection;
import java.util.List;

final class NonEmptyListFilter<T> implements Predicate {
    public static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter();

    @Override
    public final boolean test(Object it) {
        Collection items = (Collection) ((List) it);
        return !items.isEmpty();
    }
}
