/*
 * Value key pairing a name with a NetworkError type, with a getter for the type only. Two keys are
 * equal when their names are equal, with null matching null, and their types are the same
 * reference.
 */
package com.obroto.huddle.g.d.keys;

import com.obroto.huddle.events.NetworkError;

public class NameTypeHandle {
    private final String name;
    private final NetworkError type;

    public NameTypeHandle(String name, NetworkError type) {
        this.name = name;
        this.type = type;
    }

    public NetworkError getType() {
        return type;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NameTypeHandle nameTypeKey = (NameTypeHandle) o;
        return !(name != null ? !name.equals(nameTypeKey.name) : nameTypeKey.name != null) && type == nameTypeKey.type;
    }

    @Override public int hashCode() {
        // Hash is 31 × name hash + type hash, with 0 used for either null field.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
