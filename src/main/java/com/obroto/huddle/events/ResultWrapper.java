/*
 * Holds a single final Reference with a getter. Two wrappers are equal when their references are
 * equal by Reference.equals.
 */
package com.obroto.huddle.events;

import com.obroto.huddle.model.Reference;

public class ResultWrapper {
    private final Reference value;

    public ResultWrapper(Reference value) {
        this.value = value;
    }

    public Reference getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only instances of exactly this class can be equal, so a subclass never matches.
        if (o == null || ResultWrapper.class != o.getClass()) return false;

        ResultWrapper that = (ResultWrapper) o;

        // Two null values are equal; a null value never equals a non-null one.
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

}
