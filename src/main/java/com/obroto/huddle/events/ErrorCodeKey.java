/*
 * Wraps one NetworkError as an equality key. With no getter, the error affects only equals and
 * hashCode.
 */
package com.obroto.huddle.events;

public class ErrorCodeKey {

    private final NetworkError error;

    public ErrorCodeKey(NetworkError error) {
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ErrorCodeKey.class != o.getClass()) return false;

        ErrorCodeKey that = (ErrorCodeKey) o;

        // Errors are compared by identity, so two keys with the same constant, or both with null,
        // are equal.
        return error == that.error;
    }

    @Override
    public int hashCode() {
        // A null error hashes to 0.
        return error != null ? error.hashCode() : 0;
    }

}
