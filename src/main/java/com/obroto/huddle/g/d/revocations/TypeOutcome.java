/*
 * Value object wrapping one NetworkError. Equality is by type reference, and hashCode returns 31
 * times the type's hash, or 0 for a null type.
 */
package com.obroto.huddle.g.d.revocations;

import com.obroto.huddle.events.NetworkError;

public class TypeOutcome {
    private final NetworkError type;

    public TypeOutcome(NetworkError type) {
        this.type = type;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TypeOutcome typeOutcome = (TypeOutcome) o;
        return type == typeOutcome.type;
    }

    @Override public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        return 31 * result;
    }
}
