/*
 * Data object with many text, Date, User and numeric fields. The constructor passes a required
 * subset to AppHelpers.requireValues, copies every argument, and derives code from the partly
 * built object through MimeTypes.getFileTypeOf. Afterwards setStatus, setAlias and setCodeFromText
 * can change status, alias and code, and since equals and hashCode include all three, such changes
 * alter equality and the hash.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.core.MimeTypes;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.io.Serializable;
import java.util.Date;

public class Message implements Serializable, Identifiable {
    private String identifier;

    private String title;

    private String kind;

    private Date created;

    private Date updated;

    private User owner;

    private User parent;

    private int level;

    private long size;

    private int rank;

    private String label;

    private String description;

    private String summary;

    private String hint;

    private String path;

    private String note;

    private String alias;

    private String token;

    private String tag;

    private String key;

    private String url;

    /**
     * This 0 is always overwritten in the constructor, which assigns code from
     * MimeTypes.getFileTypeOf.
     */
    private int code = 0;

    private int status;

    private String color;

    private String icon;

    private String badge;

    /**
     * Arguments are positional, and the strings run note, alias, token, path, tag, hint, key, url,
     * an order that differs from the field order. Swapping two adjacent strings at a call site
     * still compiles.
     */
    public Message(String identifier,
                   String title,
                   String kind,
                   Date created,
                   Date updated,
                   User owner,
                   User parent,
                   int level,
                   long size,
                   int rank,
                   String label,
                   String description,
                   String summary,
                   String note,
                   String alias,
                   String token,
                   String path,
                   String tag,
                   String hint,
                   String key,
                   String url,
                   int status,
                   String color,
                   String icon,
                   String badge) throws IllegalDomainObjectException {

        // Only these fourteen values go to requireValues. level, size, note, alias, token, tag,
        // url, status, color, icon and badge are not passed, and equals and hashCode treat every
        // object field as possibly null.
        AppHelpers.requireValues(identifier,
                title,
                kind,
                created,
                updated,
                owner,
                parent,
                rank,
                label,
                description,
                summary,
                path,
                hint,
                key
        );

        this.identifier = identifier;
        this.title = title;
        this.kind = kind;
        this.created = created;
        this.updated = updated;
        this.owner = owner;
        this.parent = parent;
        this.level = level;
        this.size = size;
        this.rank = rank;
        this.label = label;
        this.description = description;
        this.summary = summary;
        this.hint = hint;
        this.note = note;
        this.alias = alias;
        this.token = token;
        this.path = path;
        this.tag = tag;
        this.key = key;
        this.url = url;
        // Passes this before status, color, icon and badge are assigned, so getFileTypeOf sees
        // those four at their defaults of 0 and null. Moving this line changes what it can read.
        this.code = MimeTypes.getFileTypeOf(this);
        this.status = status;
        this.color = color;
        this.icon = icon;
        this.badge = badge;
    }

    /**
     * True unless the status is 3
     * */
    public boolean isActive() {
        return this.status != 3;
    }

    /**
     * True if the rank is not 0
     * */
    public boolean hasRank() {
        return this.rank != 0;
    }

    /**
     * True if note is missing
     * */
    public boolean isNoteMissing() {
        return note == null;
    }

    /**
     * status feeds hashCode, so changing it while the message sits in a hash-based collection
     * leaves it filed under its old hash.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Replaces the code derived in the constructor with one computed from the given text by
     * MimeTypes.getFileType, which changes equals and hashCode results.
     */
    public void setCodeFromText(String text) {
        this.code = MimeTypes.getFileType(text);
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getBadge() {
        return badge;
    }

    public String getPath() {
        return path;
    }

    public String getNote() {
        return note;
    }

    public User getOwner() {
        return owner;
    }

    public Date getCreated() {
        return created;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Derived on each call from the current alias through MimeTypes.getExtension, so the result
     * follows setAlias.
     */
    public String getDisplayAlias() {
        return MimeTypes.getExtension(alias);
    }

    public String getLabel() {
        return label;
    }

    public String getToken() {
        return token;
    }

    public String getAlias() {
        return alias;
    }

    public String getHint() {
        return hint;
    }

    public String getTag() {
        return tag;
    }

    public int getRank() {
        return rank;
    }

    public String getKey() {
        return key;
    }

    public long getSize() {
        return size;
    }

    public String getTitle2() {
        return title;
    }

    public int getCode() {
        return code;
    }

    public User getParent() {
        return parent;
    }

    public Date getUpdated() {
        return updated;
    }

    public int getLevel() {
        return level;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Message.class != other.getClass()) return false;
        Message check = (Message) other;
        // Primitives are compared first, then each object field null-safely, so two messages are
        // equal only when all 26 fields match.
        if (level != check.level) return false;
        if (size != check.size) return false;
        if (rank != check.rank) return false;
        if (code != check.code) return false;
        if (status != check.status) return false;
        if (identifier != null ? !identifier.equals(check.identifier) : check.identifier != null)
            return false;
        if (title != null ? !title.equals(check.title) : check.title != null) return false;
        if (kind != null ? !kind.equals(check.kind) : check.kind != null) return false;
        if (created != null ? !created.equals(check.created) : check.created != null) return false;
        if (updated != null ? !updated.equals(check.updated) : check.updated != null) return false;
        if (owner != null ? !owner.equals(check.owner) : check.owner != null) return false;
        if (parent != null ? !parent.equals(check.parent) : check.parent != null) return false;
        if (label != null ? !label.equals(check.label) : check.label != null) return false;
        if (description != null ? !description.equals(check.description) : check.description != null)
            return false;
        if (summary != null ? !summary.equals(check.summary) : check.summary != null) return false;
        if (hint != null ? !hint.equals(check.hint) : check.hint != null) return false;
        if (path != null ? !path.equals(check.path) : check.path != null) return false;
        if (note != null ? !note.equals(check.note) : check.note != null) return false;
        if (alias != null ? !alias.equals(check.alias) : check.alias != null) return false;
        if (token != null ? !token.equals(check.token) : check.token != null) return false;
        if (tag != null ? !tag.equals(check.tag) : check.tag != null) return false;
        if (key != null ? !key.equals(check.key) : check.key != null) return false;
        if (url != null ? !url.equals(check.url) : check.url != null) return false;
        if (color != null ? !color.equals(check.color) : check.color != null) return false;
        if (icon != null ? !icon.equals(check.icon) : check.icon != null) return false;
        return badge != null ? badge.equals(check.badge) : check.badge == null;
    }

    @Override
    public String getId() {
        return this.identifier;
    }

    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (kind != null ? kind.hashCode() : 0);
        result = 31 * result + (created != null ? created.hashCode() : 0);
        result = 31 * result + (updated != null ? updated.hashCode() : 0);
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        result = 31 * result + (parent != null ? parent.hashCode() : 0);
        result = 31 * result + level;
        // Folds the 64-bit size into an int by XORing its high and low halves. For size 2^32+5
        // that is (2^32+5)^1 = 2^32+4, which casts to 4.
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (badge != null ? badge.hashCode() : 0);
        // rank, code and status come last here although equals checks them first. The order only
        // shapes the hash value, since both methods cover the same 26 fields.
        result = 31 * result + rank;
        result = 31 * result + code;
        result = 31 * result + status;
        return result;
    }
}
