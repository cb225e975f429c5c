/*
 * Value key pairing a name with a NetworkError type, exposing neither. Keys are equal only when
 * the names are equal or both null and the types are the same reference. hashCode is 31 × name
 * hash + type hash.
 */
package com.obroto.huddle.g.d.keys;

import com.obroto.huddle.events.NetworkError;

public class NameTypeKey {
    private final String name;
    private final NetworkError type;

    public NameTypeKey(String name, NetworkError type) {
        this.name = name;
        this.type = type;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NameTypeKey nameTypeKey = (NameTypeKey) o;
        return !(name != null ? !name.equals(nameTypeKey.name) : nameTypeKey.name != null) && type == nameTypeKey.type;
    }

    @Override public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
