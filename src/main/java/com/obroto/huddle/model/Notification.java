/*
 * Models one received notification, fixed at construction except for the read flag, and turns its
 * action code into a display line. The constructor sends the required parts through
 * AppHelpers.requireValues. buildText then switches on kind: codes 0 to 4 put the actor's primary
 * email before a connecting phrase, while 5 and 6 use string resources and name no actor. Equality
 * and hashing cover every field except read.
 */
package com.obroto.huddle.model;

import android.content.Context;
import android.text.TextUtils;

import com.obroto.huddle.R;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.io.Serializable;
import java.util.Date;

/**
 * A received notification. Kind is the action code of NotificationParser: 0 comment, 1 approved,
 * 2 approval updated, 3 document shared, 4 folder shared, 5 video preview ready, 6 public link.
 * Subject is the title, text the content (null when empty), sender the notification link and url
 * the workspace title. Text and dueBy may be null. Read is the only changing field and takes no
 * part in equality.
 */
public class Notification implements Identifiable, Serializable {
    private final String identifier;

    private final String text;

    private final String subject;

    private final Date createdAt;

    private final String sender;

    private final User actor;

    private final int kind;

    private final Date dueBy;

    private final String url;

    /**
     * The only non-final field; markRead can set it to true, and nothing here sets it back to
     * false.
     */
    private boolean read;

    public Notification(String identifier,
                        String text,
                        String subject,
                        Date createdAt,
                        String sender,
                        User actor,
                        int kind,
                        Date dueBy,
                        String url,
                        boolean read) throws IllegalDomainObjectException {
        // Text and dueBy are left out of this check, so they may be null; kind is a plain int with
        // no range check, so any value reaches buildText.
        AppHelpers.requireValues(identifier, subject, createdAt, sender, actor, url);
        this.identifier = identifier;
        this.text = text;
        this.subject = subject;
        this.createdAt = createdAt;
        this.sender = sender;
        this.actor = actor;
        this.kind = kind;
        this.dueBy = dueBy;
        this.url = url;
        this.read = read;
    }

    @Override
    public String getId() {
        return identifier;
    }

    public String getText() {
        return text;
    }

    public String getSubject() {
        return subject;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getSender() {
        return sender;
    }

    public User getActor() {
        return actor;
    }

    public int getKind() {
        return kind;
    }

    public Date getDueBy() {
        return dueBy;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRead() {
        return read;
    }

    public void markRead() {
        this.read = true;
    }

    /**
     * The title line: the actor's name, what happened, then the subject.
     */
    public CharSequence buildText(Context context) {
        // Kinds 3 (document) and 4 (folder) fall through to the same " shared " text; any code
        // outside 0 to 6 shows only the subject, so kind 7 gives just the title.
        switch (kind) {
            case 0:
                return TextUtils.concat(actor.getPrimaryEmail(), AppHelpers.connectingText(context, " commented on "), subject);
            case 1:
                return TextUtils.concat(actor.getPrimaryEmail(), AppHelpers.connectingText(context, " approved "), subject);
            case 2:
                return TextUtils.concat(actor.getPrimaryEmail(), AppHelpers.connectingText(context, " updated the approval of "), subject);
            case 3:
            case 4:
                return TextUtils.concat(actor.getPrimaryEmail(), AppHelpers.connectingText(context, " shared "), subject);
            case 5:
                // Kinds 5 and 6 leave the actor out: the subject sits between resource strings,
                // joined by single spaces.
                return TextUtils.concat(AppHelpers.connectingText(context, R.string.notification_video_preview_ready_title_start),
                        " ", subject, " ", AppHelpers.connectingText(context, R.string.notification_video_preview_ready_title_end));
            case 6:
                return TextUtils.concat(AppHelpers.connectingText(context, R.string.notification_public_link_title), " ", subject);
            default:
                return subject;
        }
    }

    /**
     * Read is skipped here and in hashCode, so marking a notification read keeps it equal to its
     * unread copy and leaves its hash unchanged.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Notification.class != other.getClass()) return false;
        Notification check = (Notification) other;
        if (kind != check.kind) return false;
        if (!identifier.equals(check.identifier)) return false;
        // Text and dueBy are compared null-safely because they are the only object fields not
        // passed to requireValues.
        if (text != null ? !text.equals(check.text) : check.text != null) return false;
        if (!subject.equals(check.subject)) return false;
        if (!createdAt.equals(check.createdAt)) return false;
        if (!sender.equals(check.sender)) return false;
        if (!actor.equals(check.actor)) return false;
        if (dueBy != null ? !dueBy.equals(check.dueBy) : check.dueBy != null) return false;
        return url.equals(check.url);
    }

    @Override
    public int hashCode() {
        int result = identifier.hashCode();
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + subject.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + sender.hashCode();
        result = 31 * result + actor.hashCode();
        // Kind is added as its int value, and a null text or dueBy adds 0.
        result = 31 * result + kind;
        result = 31 * result + (dueBy != null ? dueBy.hashCode() : 0);
        result = 31 * result + url.hashCode();
        return result;
    }
}
