/*
 * Key wrapping a single NetworkError with no getter. Equality is by type reference, and hashCode
 * is 31 times the type's hash, so a null type gives 0.
 */
package com.obroto.huddle.g.d.keys;

import com.obroto.huddle.events.NetworkError;

public class TypeOnlyKey {
    private final NetworkError type;

    public TypeOnlyKey(NetworkError type) {
        this.type = type;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TypeOnlyKey typeOnlyKey = (TypeOnlyKey) o;
        return type == typeOnlyKey.type;
    }

    @Override public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        return 31 * result;
    }
}
