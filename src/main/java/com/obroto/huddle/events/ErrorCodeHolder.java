/*
 * Holds one NetworkError that is fixed in the constructor and read through getError. Equality and
 * hashing depend on that error alone.
 */
package com.obroto.huddle.events;

public class ErrorCodeHolder {
    private final NetworkError error;

    public ErrorCodeHolder(NetworkError error) {
        this.error = error;
    }

    public NetworkError getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An object of any other class, including a subclass, is never equal.
        if (o == null || ErrorCodeHolder.class != o.getClass()) return false;

        ErrorCodeHolder that = (ErrorCodeHolder) o;

        // Enum constants are single instances, so == decides equality, and null matches only null.
        return error == that.error;

    }

    @Override
    public int hashCode() {
        return error != null ? error.hashCode() : 0;
    }

}
