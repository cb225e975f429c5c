/*
 * Fills the builder's properties with the color choices that suit its current annotation tool. The
 * four text markup tools share one list, notes get their own, and every other tool gets the
 * default list.
 */
package com.pspdfkit.framework;

import com.pspdfkit.framework.utilities.InspectorUtils;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Acts as a Kotlin zero-argument function, so callers can defer building the properties until they
 * need them.
 */
final class AvailableColorsProvider extends Lambda<TypedKeyMap> implements Function0<TypedKeyMap> {
    final BaseAnnotationBuilder controller;

    AvailableColorsProvider(BaseAnnotationBuilder baseAnnotationBuilder) {
        // The arity 0 passed to Lambda matches Function0.
        super(0);
        this.controller = baseAnnotationBuilder;
    }

    @Override
    public TypedKeyMap invoke() {
        List collection;
        // The tool is read again for each comparison, so a tool that is none of these four falls
        // through to the note check.
        if (this.controller.getAnnotationTool() == AnnotationTool.HIGHLIGHT || this.controller.getAnnotationTool() == AnnotationTool.SQUIGGLY || this.controller.getAnnotationTool() == AnnotationTool.STRIKEOUT || this.controller.getAnnotationTool() == AnnotationTool.UNDERLINE) {
            collection = InspectorUtils.TEXT_MARKUP_COLORS;
        } else if (this.controller.getAnnotationTool() == AnnotationTool.NOTE) {
            collection = InspectorUtils.NOTE_COLORS;
        } else {
            collection = InspectorUtils.DEFAULT_COLORS;
        }
        TypedKeyMap properties = this.controller.getProperties();
        TypedKey typedKey = TypedKey.AVAILABLE_COLORS;
        // Stores the chosen list under AVAILABLE_COLORS and returns the map that put() gives back.
        return properties.put(typedKey, collection);
    }
}
