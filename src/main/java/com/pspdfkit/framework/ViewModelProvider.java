/*
 * A zero-argument function that builds inspector content from the holder's target and options,
 * stores it under PropertyKeys.CONTENT in the holder's property map, and returns the result of
 * that put.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.utilities.InspectorUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelProvider extends Lambda<TypedKeyMap> implements Function0<TypedKeyMap> {
    final BaseAnnotationBuilder holder;

    ViewModelProvider(BaseAnnotationBuilder baseAnnotationBuilder) {
        super(0);
        this.holder = baseAnnotationBuilder;
    }

    @Override
    public TypedKeyMap invoke() {
        return holder.getPropertyMap().put(PropertyKeys.CONTENT, InspectorUtils.create(holder.getTarget(), holder.getOptions()));
    }
}
