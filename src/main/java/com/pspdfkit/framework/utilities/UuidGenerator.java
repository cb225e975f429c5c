package com.pspdfkit.framework.utilities;

public final class UuidGenerator {
    /**
     * A new random version-4 UUID in the 36-character canonical form on each call.
     */
    public final String generateUuid() {
        String uuid = java.util.UUID.randomUUID().toString();
        h.q.c.h_2.b(uuid, "UUID.randomUUID().toString()");
        return uuid;
    }
}
