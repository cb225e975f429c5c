/*
 * Dated list of Slot entries under an identifier. The list is stored and returned as is, and
 * setEntries replaces it. markEntryDone changes a slot's progress in place, which also changes
 * this timetable's equals and hashCode, because Slot includes progress in both.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;

import java.util.Date;
import java.util.List;

public class Timetable implements Identifiable {
    private final String identifier;

    private final Date date;

    private List<Slot> entries;

    public Timetable(String identifier, Date date, List<Slot> entries) throws IllegalDomainObjectException {
        this.identifier = identifier;
        this.date = date;
        this.entries = entries;
    }

    public List<Slot> getEntries() {
        return entries;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Walks the entries in list order and sets progress to 1 on the first slot whose category id
     * equals code, then returns. Later slots with the same id stay untouched, and with no match
     * nothing changes.
     */
    public void markEntryDone(String code) {
        for (Slot slot : entries) {
            if (slot.getCategory().getId().equals(code)) {
                slot.setProgress(1);
                return;
            }
        }
    }

    public void setEntries(List<Slot> entries) {
        this.entries = entries;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Timetable.class != other.getClass()) return false;
        Timetable check = (Timetable) other;
        if (identifier != null ? !identifier.equals(check.identifier) : check.identifier != null) return false;
        if (date != null ? !date.equals(check.date) : check.date != null) return false;
        return entries != null ? entries.equals(check.entries) : check.entries == null;
    }

    @Override
    public String getId() {
        return this.identifier;
    }

    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        // The entries hash comes from List.hashCode, which combines each slot's hash in order, so
        // reordering entries or completing a slot changes the result.
        result = 31 * result + (entries != null ? entries.hashCode() : 0);
        return result;
    }
}
