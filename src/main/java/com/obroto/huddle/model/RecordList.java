/*
 * Wraps an ArrayList of Record, and equality and hashing delegate to the list. Two wrappers are
 * equal when their lists hold equal records in the same order.
 */
package com.obroto.huddle.model;

import java.util.ArrayList;

public class RecordList {

    private ArrayList<Record> records;

    public RecordList(ArrayList<Record> records) {
        this.records = records;
    }

    /**
     * Returns the stored list itself, so changes made through it alter equals and hashCode.
     */
    public ArrayList<Record> getRecords() {
        return records;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || RecordList.class != other.getClass()) return false;
        RecordList check = (RecordList) other;
        return records != null ? records.equals(check.records) : check.records == null;
    }

    @Override
    public int hashCode() {
        return records != null ? records.hashCode() : 0;
    }
}
