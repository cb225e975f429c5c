/*
 * Zero-argument Kotlin function that, when invoked, stores the default annotation picker colors
 * under AVAILABLE_COLORS in the holder's property map and returns the result of that put.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.utilities.PresentationUtils;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnnotationPickerColorsFactory extends Lambda<TypedKeyMap> implements Function0<TypedKeyMap>
{
    final PropertyMapHolder stateHolder;

    @Override
    public TypedKeyMap invoke() {
        final TypedKeyMap propertyMap = this.stateHolder.getPropertyMap();
        final TypedKey key = TypedKey.AVAILABLE_COLORS;
        final List defaultColors = PresentationUtils.ANNOTATION_PICKER_DEFAULT_COLORS;
        return propertyMap.put(key, defaultColors);
    }

    AnnotationPickerColorsFactory(final PropertyMapHolder stateHolder) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.stateHolder = stateHolder;
    }
}
