/*
 * Holds four strings and an identifier, with no setters and no constructor checks. equals and
 * hashCode call methods on all five fields, so they expect none of them to be null.
 */
package com.obroto.huddle.model;

import java.io.Serializable;

public class Profile implements Serializable, Identifiable {
    private final String primary;

    private final String secondary;

    private final String tertiary;

    private final String quaternary;

    private final String identifier;

    public Profile(String primary,
                   String secondary,
                   String tertiary,
                   String quaternary,
                   String id) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.identifier = id;
    }

    public String getTertiary() {
        return tertiary;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getQuaternary() {
        return quaternary;
    }

    public String getPrimary() {
        return primary;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Profile.class != other.getClass()) return false;
        Profile check = (Profile) other;
        if (!primary.equals(check.primary)) return false;
        if (!secondary.equals(check.secondary)) return false;
        if (!tertiary.equals(check.tertiary)) return false;
        if (!quaternary.equals(check.quaternary)) return false;
        return identifier.equals(check.identifier);
    }

    @Override
    public String getId() {
        return this.identifier;
    }

    @Override
    public int hashCode() {
        // Expanded, this gives 31^4*primary + 31^3*secondary + 31^2*tertiary + 31*quaternary +
        // identifier, over the fields' hashes. If every hash were 1, the result would be 923521 +
        // 29791 + 961 + 31 + 1 = 954305.
        int result = 31 * primary.hashCode();
        result = 31 * (result + secondary.hashCode());
        result = 31 * (result + tertiary.hashCode());
        result = 31 * (result + quaternary.hashCode());
        result = result + identifier.hashCode();
        return result;
    }
}
