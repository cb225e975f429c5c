/*
 * Data object for an item with an identifier, title, optional note, subtitle, a User, a Date and a
 * count, and it has no setters. The constructor passes the required values to
 * AppHelpers.requireValues. getAuthor and getText return the same fields as getCategory and
 * getSubtitle, and equals and hashCode cover all seven fields.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.io.Serializable;
import java.util.Date;

public class Event implements Identifiable, Serializable {
    private String identifier;

    private String title;

    private String note;

    private String subtitle;

    private User category;

    private Date date;

    private int count;

    public Event(String identifier,
                 String title,
                 String note,
                 String subtitle,
                 User category,
                 Date date,
                 int count) throws IllegalDomainObjectException {

        // note and count are not passed to requireValues, and equals and hashCode treat only note
        // as possibly null.
        AppHelpers.requireValues(identifier, title, subtitle, category, date);
        this.identifier = identifier;
        this.title = title;
        this.note = note;
        this.subtitle = subtitle;
        this.category = category;
        this.date = date;
        this.count = count;

    }

    public User getCategory() {
        return category;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /** The comment's author, the same user as getCategory. */
    public User getAuthor() {
        return category;
    }

    /** The comment's content, the same text as getSubtitle. */
    public String getText() {
        return subtitle;
    }

    public Date getDate() {
        return date;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Event.class != other.getClass()) return false;
        Event check = (Event) other;
        // The int is compared first as the cheap check. The other non-note fields are dereferenced
        // directly, so this assumes they were non-null at construction.
        if (count != check.count) return false;
        if (!identifier.equals(check.identifier)) return false;
        if (!title.equals(check.title)) return false;
        if (note != null ? !note.equals(check.note) : check.note != null) return false;
        if (!subtitle.equals(check.subtitle)) return false;
        if (!category.equals(check.category)) return false;
        return date.equals(check.date);
    }

    @Override
    public String getId() {
        return this.identifier;
    }

    @Override
    public int hashCode() {
        int result = identifier.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + subtitle.hashCode();
        result = 31 * result + category.hashCode();
        result = 31 * result + date.hashCode();
        // count is added raw as the last term, so two events that differ only by count 1 have
        // hashes that differ by exactly 1.
        result = 31 * result + count;
        return result;
    }
}
