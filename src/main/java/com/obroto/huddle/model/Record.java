/*
 * Holds a boolean flag and eight strings with no setters and no constructor checks, so any string
 * may be null. equals and hashCode handle every string null-safely. getPathCode derives a numeric
 * type from path through MimeTypes each time it is called instead of storing it.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.core.MimeTypes;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;

import java.io.Serializable;

public class Record implements Serializable, Identifiable {
    private boolean flag;

    private String identifier;

    private String title;

    private final String type;

    private final String summary;

    private final String path;

    private final String symbol;

    private String note;

    private String extra;

    /**
     * The state argument becomes the flag that isEnabled returns. All eight other arguments are
     * strings, so call sites must keep the order identifier, title, type, summary, path, symbol,
     * note, extra.
     */
    public Record(boolean state,
                  String identifier,
                  String title,
                  String type,
                  String summary,
                  String path,
                  String symbol,
                  String note,
                  String extra) throws IllegalDomainObjectException {
        this.flag = state;
        this.identifier = identifier;
        this.title = title;
        this.type = type;
        this.summary = summary;
        this.path = path;
        this.symbol = symbol;
        this.note = note;
        this.extra = extra;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getPath() {
        return path;
    }

    public String getSummary() {
        return summary;
    }

    public String getNote() {
        return note;
    }

    /**
     * Recomputed on every call, and a null path is passed straight to MimeTypes.getFileType.
     */
    public int getPathCode() {
        return MimeTypes.getFileType(path);
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Record.class != other.getClass()) return false;
        Record check = (Record) other;
        // Compares the flag first, then each string null-safely, so two records are equal only
        // when all nine fields match.
        if (flag != check.flag) return false;
        if (identifier != null ? !identifier.equals(check.identifier) : check.identifier != null)
            return false;
        if (title != null ? !title.equals(check.title) : check.title != null) return false;
        if (type != null ? !type.equals(check.type) : check.type != null) return false;
        if (summary != null ? !summary.equals(check.summary) : check.summary != null) return false;
        if (path != null ? !path.equals(check.path) : check.path != null) return false;
        if (symbol != null ? !symbol.equals(check.symbol) : check.symbol != null) return false;
        if (note != null ? !note.equals(check.note) : check.note != null) return false;
        return extra != null ? extra.equals(check.extra) : check.extra == null;
    }

    @Override
    public String getId() {
        return this.identifier;
    }

    public boolean isEnabled() {
        return flag;
    }

    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (symbol != null ? symbol.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        // The flag adds 1 or 0 as the last term, so two records that differ only in flag have
        // hashes that differ by exactly 1.
        result = 31 * result + (flag ? 1 : 0);
        return result;
    }
}
