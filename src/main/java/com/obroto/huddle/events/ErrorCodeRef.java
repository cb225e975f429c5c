/*
 * Holds one final NetworkError with a getter. Two refs are equal exactly when they hold the same
 * enum constant, or both hold null.
 */
package com.obroto.huddle.events;

public class ErrorCodeRef {
    private final NetworkError error;

    public ErrorCodeRef(NetworkError error) {
        this.error = error;
    }

    public NetworkError getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only instances of exactly this class can be equal.
        if (o == null || ErrorCodeRef.class != o.getClass()) return false;

        ErrorCodeRef that = (ErrorCodeRef) o;

        return error == that.error;

    }

    @Override
    public int hashCode() {
        // The hash is the enum's hash, or 0 when the error is null, which stays consistent with
        // equals.
        return error != null ? error.hashCode() : 0;
    }

}
