/*
 * Holds an identifier, an Android Bitmap and a Date, all final and unchecked, so any of them may
 * be null. equals and hashCode treat each one null-safely.
 */
package com.obroto.huddle.model;

import android.graphics.Bitmap;

import java.util.Date;

public class Thumbnail {

    private final String identifier;

    private final Bitmap thumbnail;

    private final Date date;

    public Thumbnail(String identifier, Bitmap thumbnail, Date date) {
        this.identifier = identifier;
        this.thumbnail = thumbnail;
        this.date = date;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Thumbnail.class != other.getClass()) return false;
        Thumbnail check = (Thumbnail) other;
        if (identifier != null ? !identifier.equals(check.identifier) : check.identifier != null)
            return false;
        // The bitmap is compared through Bitmap's own equals, so equal thumbnails need bitmaps
        // that equals reports as equal.
        if (thumbnail != null ? !thumbnail.equals(check.thumbnail) : check.thumbnail != null)
            return false;
        return date != null ? date.equals(check.date) : check.date == null;
    }

    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
        // Each field's hash, or 0 when null, is folded in as result = 31*result + hash, so with
        // all three fields null the result is 0.
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }
}
