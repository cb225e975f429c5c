/*
 * Holds one NetworkError fixed in the constructor. Two tags are equal and hash alike when they
 * wrap the same constant, or both wrap null.
 */
package com.obroto.huddle.events;

public class ErrorCodeTag {
    private final NetworkError error;

    public ErrorCodeTag(NetworkError error) {
        this.error = error;
    }

    public NetworkError getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check keeps a subclass from ever equalling a tag.
        if (o == null || ErrorCodeTag.class != o.getClass()) return false;

        ErrorCodeTag that = (ErrorCodeTag) o;

        // == is enough because enum constants are single instances.
        return error == that.error;

    }

    @Override
    public int hashCode() {
        return error != null ? error.hashCode() : 0;
    }

}
