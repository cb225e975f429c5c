/*
 * Holds a name with an array of LabelValue items. The constructor passes both to
 * AppHelpers.requireValues before storing them, and equality and hashing cover the name and the
 * array contents.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.util.Arrays;

public class Bundle2 {
    private String name;

    private LabelValue[] attachments;

    public Bundle2(String name, LabelValue[] items) throws IllegalDomainObjectException {
        AppHelpers.requireValues(name, items);
        this.name = name;
        this.attachments = items;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's equals and
     * hashCode results.
     */
    public LabelValue[] getAttachments() {
        return attachments;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Bundle2.class != other.getClass()) return false;
        Bundle2 check = (Bundle2) other;
        if (!name.equals(check.name)) return false;
        return Arrays.equals(attachments, check.attachments);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Example: name "a" hashes to 97 and an empty array hashes to 1, giving 31*97+1 = 3008.
        result = 31 * result + Arrays.hashCode(attachments);
        return result;
    }
}
