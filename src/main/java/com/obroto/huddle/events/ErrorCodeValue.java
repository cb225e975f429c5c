/*
 * Wraps a single NetworkError, exposed through getError. Equality and hash code follow that error,
 * so equal errors give equal wrappers.
 */
package com.obroto.huddle.events;

public class ErrorCodeValue {
    private final NetworkError error;

    public ErrorCodeValue(NetworkError error) {
        this.error = error;
    }

    public NetworkError getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An object of any other class, including a subclass, is not equal.
        if (o == null || ErrorCodeValue.class != o.getClass()) return false;

        ErrorCodeValue that = (ErrorCodeValue) o;

        // Identity decides equality, and a null error matches only another null.
        return error == that.error;

    }

    @Override
    public int hashCode() {
        return error != null ? error.hashCode() : 0;
    }

}
