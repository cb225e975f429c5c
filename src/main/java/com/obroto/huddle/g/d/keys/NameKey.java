/*
 * Value key wrapping one name string. Keys with equal names, or with both names null, are equal,
 * and hashCode gives 0 for a null name so that equal keys hash alike.
 */
package com.obroto.huddle.g.d.keys;

public class NameKey {
    private final String name;

    public NameKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NameKey nameKey = (NameKey) o;

        return !(name != null ? !name.equals(nameKey.name) : nameKey.name != null);

    }

    @Override public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
