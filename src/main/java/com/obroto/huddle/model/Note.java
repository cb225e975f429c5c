package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.io.Serializable;
import java.util.Date;

/**
 * A folder: id is the self link, title the display name, ownerName the workspace link, ownerId
 * the workspace title, body the parent folder link (null for a workspace root), createdAt and
 * dueDate the created and updated dates, label the create-document link and tag the create-folder
 * link. Body, label and tag may be null.
 */
public class Note implements Identifiable, Serializable {
    private final String identifier;

    private final String title;

    private final String ownerName;

    private final String ownerId;

    private final String body;

    private final Date createdAt;

    private final Date dueDate;

    private final String label;

    private final String tag;

    public Note(String identifier,
                String title,
                String ownerName,
                String ownerId,
                String body,
                Date createdAt,
                Date dueDate,
                String label,
                String tag) throws IllegalDomainObjectException {
        AppHelpers.requireValues(identifier, title, ownerName, ownerId, createdAt, dueDate);
        this.identifier = identifier;
        this.title = title;
        this.ownerName = ownerName;
        this.ownerId = ownerId;
        this.body = body;
        this.createdAt = createdAt;
        this.dueDate = dueDate;
        this.label = label;
        this.tag = tag;
    }

    @Override
    public String getId() {
        return identifier;
    }

    public String getTitle() {
        return title;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getBody() {
        return body;
    }

    /** True for a workspace root folder, which has no parent link. */
    public boolean isBodyEmpty() {
        return body == null || body.length() == 0;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    /** The create-document link; non-null when documents may be uploaded here. */
    public String getCount() {
        return label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Note.class != other.getClass()) return false;
        Note check = (Note) other;
        if (!identifier.equals(check.identifier)) return false;
        if (!title.equals(check.title)) return false;
        if (!ownerName.equals(check.ownerName)) return false;
        if (!ownerId.equals(check.ownerId)) return false;
        if (body != null ? !body.equals(check.body) : check.body != null) return false;
        if (!createdAt.equals(check.createdAt)) return false;
        if (!dueDate.equals(check.dueDate)) return false;
        if (label != null ? !label.equals(check.label) : check.label != null) return false;
        return tag != null ? tag.equals(check.tag) : check.tag == null;
    }

    @Override
    public int hashCode() {
        int result = identifier.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + ownerName.hashCode();
        result = 31 * result + ownerId.hashCode();
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + dueDate.hashCode();
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }
}
