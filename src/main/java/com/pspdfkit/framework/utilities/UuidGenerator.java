/*
 * Returns a new random UUID on each call, as its standard 36-character hyphenated string.
 */
package com.pspdfkit.framework.utilities;

public final class UuidGenerator {
    public final String generateUuid() {
        String uuid = java.util.UUID.randomUUID().toString();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(uuid, "UUID.randomUUID().toString()");
        return uuid;
    }
}
