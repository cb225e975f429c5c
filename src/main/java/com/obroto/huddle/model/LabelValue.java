/*
 * Holds a mutable label and value pair that is compared by content, with a null field matching
 * only another null.
 */
package com.obroto.huddle.model;

import java.io.Serializable;

/**
 * A label with a value: a link's rel and href, or an attachment's title and mime type. Either may
 * be null.
 */
public class LabelValue implements Serializable {
    private String label;

    private String value;

    /**
     * Leaves both fields null until the setters run.
     */
    public LabelValue() {
    }

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Uses getClass, so a LabelValue2 never equals a plain LabelValue that has the same label and
     * value.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        LabelValue check = (LabelValue) other;
        if (label != null ? !label.equals(check.label) : check.label != null) return false;
        return value != null ? value.equals(check.value) : check.value == null;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, so two nulls hash to 0; label "a" with a null value gives 31*97 =
        // 3007.
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
