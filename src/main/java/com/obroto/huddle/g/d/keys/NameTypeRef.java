/*
 * Key pairing a name with a NetworkError type, both readable through getters. Equality requires
 * equal names, with null matching null, and the same type reference. hashCode is 31 × name hash +
 * type hash, using 0 for a null field, so equal refs hash alike.
 */
package com.obroto.huddle.g.d.keys;

import com.obroto.huddle.events.NetworkError;

public class NameTypeRef {
    private final String name;
    private final NetworkError type;

    public NameTypeRef(String name, NetworkError type) {
        this.name = name;
        this.type = type;
    }

    public NetworkError getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NameTypeRef nameTypeKey = (NameTypeRef) o;
        return !(name != null ? !name.equals(nameTypeKey.name) : nameTypeKey.name != null) && type == nameTypeKey.type;
    }

    @Override public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
