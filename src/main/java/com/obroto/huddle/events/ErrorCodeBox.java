/*
 * Wraps one NetworkError set at construction. Two boxes are equal and hash alike when they hold
 * the same error.
 */
package com.obroto.huddle.events;

public class ErrorCodeBox {
    private final NetworkError error;

    public ErrorCodeBox(NetworkError error) {
        this.error = error;
    }

    public NetworkError getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals a box.
        if (o == null || ErrorCodeBox.class != o.getClass()) return false;

        ErrorCodeBox that = (ErrorCodeBox) o;

        // Identity comparison works here because each enum constant is a single instance; a null
        // error equals only another null error.
        return error == that.error;

    }

    @Override
    public int hashCode() {
        return error != null ? error.hashCode() : 0;
    }

}
