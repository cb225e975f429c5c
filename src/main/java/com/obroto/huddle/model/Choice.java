package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.io.Serializable;

/**
 * A workspace: id is the self link, label the title, position the status (0 active, 1 other,
 * 2 deleted, 3 archived) and note the document library (root folder) link. Enabled is the filter
 * selection of the task list and takes no part in equality.
 */
public class Choice extends Resource implements Identifiable, Serializable {
    private final String identifier;

    private final String label;

    private final int position;

    private final String note;

    public Choice(String identifier, String label, int position, String note) throws IllegalDomainObjectException {
        AppHelpers.requireValues(identifier, label, note);
        this.identifier = identifier;
        this.label = label;
        this.position = position;
        this.note = note;
    }

    @Override
    public String getId() {
        return identifier;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public String getName() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public String getNote() {
        return note;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Choice.class != other.getClass()) return false;
        Choice check = (Choice) other;
        if (position != check.position) return false;
        if (!identifier.equals(check.identifier)) return false;
        if (!label.equals(check.label)) return false;
        return note.equals(check.note);
    }

    @Override
    public int hashCode() {
        int result = identifier.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + position;
        result = 31 * result + note.hashCode();
        return result;
    }
}
