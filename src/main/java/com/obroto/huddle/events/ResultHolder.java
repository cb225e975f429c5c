/*
 * Wraps one Reference that is fixed at construction. Equality and hashing are passed on to that
 * Reference, so holders of equal references are equal.
 */
package com.obroto.huddle.events;

import com.obroto.huddle.model.Reference;

public class ResultHolder {
    private final Reference value;

    public ResultHolder(Reference value) {
        this.value = value;
    }

    public Reference getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ResultHolder.class != o.getClass()) return false;

        ResultHolder that = (ResultHolder) o;

        // A null value equals only another null value; otherwise Reference.equals decides.
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        // Uses the Reference's own hash, or 0 for null, which keeps hashCode consistent with
        // equals.
        return value != null ? value.hashCode() : 0;
    }

}
