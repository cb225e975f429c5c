/*
 * Entry with a fixed identifier, label and User plus a mutable int progress, and the constructor
 * passes the three object fields to AppHelpers.requireValues. Timetable.markEntryDone finds a slot
 * by its User's id and sets progress to 1 through setProgress.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

public class Slot implements Identifiable {
    private final String identifier;

    private final String label;

    private final User category;

    private int progress;

    public Slot(String identifier, String label, User category, int progress) throws IllegalDomainObjectException {

        AppHelpers.requireValues(identifier, label, category);
        this.identifier = identifier;
        this.label = label;
        this.category = category;
        this.progress = progress;
    }

    public String getLabel() {
        return label;
    }

    public int getProgress() {
        return progress;
    }

    public User getCategory() {
        return category;
    }

    /**
     * progress is part of equals and hashCode, so changing it while the slot sits in a hash-based
     * collection leaves it filed under its old hash.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Slot.class != other.getClass()) return false;
        Slot check = (Slot) other;
        // Compares the int first, then the three object fields null-safely.
        if (progress != check.progress) return false;
        if (identifier != null ? !identifier.equals(check.identifier) : check.identifier != null)
            return false;
        if (label != null ? !label.equals(check.label) : check.label != null) return false;
        return category != null ? category.equals(check.category) : check.category == null;
    }

    @Override
    public String getId() {
        return this.identifier;
    }

    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + progress;
        return result;
    }
}
