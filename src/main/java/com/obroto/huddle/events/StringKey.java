/*
 * Wraps one string fixed at construction. Keys built from equal strings are equal and hash alike.
 */
package com.obroto.huddle.events;

public class StringKey {

    private final String key;

    public StringKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || StringKey.class != o.getClass()) return false;

        StringKey stringKey = (StringKey) o;

        // A null key equals only another null key; otherwise String.equals compares the contents.
        return key != null ? key.equals(stringKey.key) : stringKey.key == null;

    }

    @Override
    public int hashCode() {
        // Uses the string's hash, or 0 for null, so equal keys give equal hashes.
        return key != null ? key.hashCode() : 0;
    }

}
