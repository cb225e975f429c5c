/*
 * Key wrapping a single NetworkError, readable through getType. Two keys are equal when they hold
 * the same type reference, including when both are null, and a null type hashes to 0.
 */
package com.obroto.huddle.g.d.keys;

import com.obroto.huddle.events.NetworkError;

public class TypeKey {
    private final NetworkError type;

    public TypeKey(NetworkError type) {
        this.type = type;
    }

    public NetworkError getType() {
        return type;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TypeKey typeKey = (TypeKey) o;
        return type == typeKey.type;
    }

    @Override public int hashCode() {
        return type != null ? type.hashCode() : 0;
    }
}
