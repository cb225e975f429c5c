/*
 * Exposes a TypedKeyMap through PropertyHolder as LineThicknessProperties without adding members;
 * the map must be non-null.
 */
package com.pspdfkit.framework;

import com.pspdfkit.properties.LineThicknessProperties;

import kotlin.jvm.internal.Intrinsics;

public final class PropertiesWrapper extends PropertyHolder implements LineThicknessProperties {
    public PropertiesWrapper(TypedKeyMap properties) {
        super(properties);
        Intrinsics.checkParameterIsNotNull(properties, "properties");
    }

}
