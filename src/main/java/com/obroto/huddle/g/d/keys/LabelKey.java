/*
 * Value key wrapping one label string. Two keys are equal when their labels are equal, and two
 * null labels count as equal. hashCode gives 0 for a null label, so equal keys always hash alike.
 */
package com.obroto.huddle.g.d.keys;

public class LabelKey {
    private final String label;

    public LabelKey(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LabelKey labelKey = (LabelKey) o;

        return !(label != null ? !label.equals(labelKey.label) : labelKey.label != null);

    }

    @Override public int hashCode() {
        return label != null ? label.hashCode() : 0;
    }
}
