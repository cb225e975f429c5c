/*
 * Serializable notification entry identified by its item id, with a title, optional subtitle,
 * owner name and message, a creation date and a last-seen value. One constructor validates
 * explicit values; the other copies fields from a Message and stamps the current time. Equality
 * and hashing cover all seven fields.
 */
package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.io.Serializable;
import java.util.Date;

public class NotificationItem implements Serializable, Identifiable {

    private final String ownerName;
    private final String itemId;
    private final String title;
    private final String subtitle;
    private final Date createdAt;
    private final String message;
    /**
     * This is the only non-final field, and the Message constructor never assigns it, so it stays
     * null for items built that way.
     */
    private String lastSeen;

    public NotificationItem(String id, String lastSeen, String title, String subtitle, String ownerName, Date createdAt, String message) throws IllegalDomainObjectException {
        // Only id, lastSeen, title and createdAt go to requireValues; subtitle, ownerName and
        // message are not checked.
        AppHelpers.requireValues(id, lastSeen, title, createdAt);
        this.itemId = id;
        this.lastSeen = lastSeen;
        this.title = title;
        this.subtitle = subtitle;
        this.ownerName = ownerName;
        this.createdAt = createdAt;
        this.message = message;
    }

    public NotificationItem(Message message) {
        // Field mapping: summary goes to ownerName, id to itemId, title2 to title, token to
        // subtitle and display alias to message.
        ownerName = message.getSummary();
        itemId = message.getId();
        title = message.getTitle2();
        subtitle = message.getToken();
        // createdAt is the construction time, so two items built from the same Message at
        // different moments are not equal.
        createdAt = new Date();
        this.message = message.getDisplayAlias();
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public String getMessage() {
        return message;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
     public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationItem that = (NotificationItem) o;

        // lastSeen and createdAt take part in equality, so the same id with a different last-seen
        // value or date makes a different item.
        if (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null) return false;
        if (lastSeen != null ? !lastSeen.equals(that.lastSeen) : that.lastSeen != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (ownerName != null ? !ownerName.equals(that.ownerName) : that.ownerName != null)
            return false;
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null)
            return false;
        return message != null ? message.equals(that.message) : that.message == null;
    }

    public String getOwnerName() {
        return ownerName;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields in the same order as equals, with null counting as 0.
        int result = itemId != null ? itemId.hashCode() : 0;
        result = 31 * result + (lastSeen != null ? lastSeen.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (ownerName != null ? ownerName.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }

    @Override
    public String getId() {
        return itemId ;
    }
}
