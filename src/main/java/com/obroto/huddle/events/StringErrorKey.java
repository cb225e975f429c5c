/*
 * Immutable key made of a label and a NetworkError. Only the label has a getter, and both fields
 * take part in equality and hashing.
 */
package com.obroto.huddle.events;

public class StringErrorKey {

    private final String label;
    private final NetworkError error;

    public StringErrorKey(String label, NetworkError error) {
        this.label = label;
        this.error = error;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means subclasses never match.
        if (o == null || StringErrorKey.class != o.getClass()) return false;

        StringErrorKey that = (StringErrorKey) o;

        // Labels are compared first, with null matching only null; the errors are then compared by
        // enum identity.
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        return error == that.error;

    }

    @Override
    public int hashCode() {
        int result = label != null ? label.hashCode() : 0;
        // The result is 31 times the label hash plus the error hash, with 0 used for a null field,
        // matching the fields that equals checks.
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }

}
