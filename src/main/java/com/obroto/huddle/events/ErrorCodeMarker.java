/*
 * Carries one NetworkError that cannot be reassigned after construction. Markers compare and hash
 * by that error, so equal errors give equal markers.
 */
package com.obroto.huddle.events;

public class ErrorCodeMarker {
    private final NetworkError error;

    public ErrorCodeMarker(NetworkError error) {
        this.error = error;
    }

    public NetworkError getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means subclass instances never compare equal.
        if (o == null || ErrorCodeMarker.class != o.getClass()) return false;

        ErrorCodeMarker that = (ErrorCodeMarker) o;

        // The enum identity check also treats two null errors as equal.
        return error == that.error;

    }

    @Override
    public int hashCode() {
        return error != null ? error.hashCode() : 0;
    }

}
