/*
 * Pairs a string tag with a NetworkError, both final. Equality requires both fields to match,
 * although only the error has a getter.
 */
package com.obroto.huddle.events;

/**
 * A network error tagged with a string.
 */
public class TypedError {
    private final String tag;
    private final NetworkError error;

    public TypedError(String tag, NetworkError error) {
        this.tag = tag;
        this.error = error;
    }

    public NetworkError getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact-class matching means a subclass instance never equals a TypedError.
        if (o == null || TypedError.class != o.getClass()) return false;

        TypedError that = (TypedError) o;

        // Tags are compared with equals, with null matching only null, before the enum identity
        // check.
        if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
        return error == that.error;

    }

    @Override
    public int hashCode() {
        // The hash is 31 times the tag hash plus the error hash, each 0 when null, so it uses the
        // same fields as equals.
        int result = tag != null ? tag.hashCode() : 0;
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }

}
