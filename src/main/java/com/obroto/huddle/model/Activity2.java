package com.obroto.huddle.model;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.util.AppHelpers;

import java.io.Serializable;
import java.util.Date;

/**
 * One activity-feed entry. The feed gives no id, so the id is built from the type, the target
 * link, the actor and the time; the database keeps only the fields and rebuilds the same id.
 * Only text may be null.
 */
public class Activity2 implements Identifiable, Serializable {

    /**
     * The adapter picks view holders by ordinal, and the mapper stores these six by name: keep the
     * order.
     */
    public enum ActivityType {
        FILE_ADDED,
        FILE_UPDATED,
        USER_JOINED,
        TASK_ADDED,
        TASK_UPDATED,
        FILE_COMMENT_ADDED
    }

    private final String identifier;

    private final String text;

    private final User user;

    private final String subject;

    private final String url;

    private final ActivityType type;

    private final String summary;

    private final String detail;

    private final Date createdAt;

    public Activity2(String text,
                     User user,
                     String subject,
                     String url,
                     ActivityType type,
                     String summary,
                     String detail,
                     Date createdAt) throws IllegalDomainObjectException {
        AppHelpers.requireValues(user, subject, url, type, summary, detail, createdAt);
        this.text = text;
        this.user = user;
        this.subject = subject;
        this.url = url;
        this.type = type;
        this.summary = summary;
        this.detail = detail;
        this.createdAt = createdAt;
        this.identifier = type.name() + "|" + subject + "|" + user.getId() + "|" + createdAt.getTime();
    }

    @Override
    public String getId() {
        return identifier;
    }

    /** The description text; null when the feed had none. */
    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }

    /** The target link (document, task, comment or user URL). */
    public String getSubject() {
        return subject;
    }

    /** The target's shown name. */
    public String getUrl() {
        return url;
    }

    public ActivityType getType() {
        return type;
    }

    /** The workspace link. */
    public String getSummary() {
        return summary;
    }

    /** The workspace title. */
    public String getDetail() {
        return detail;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || Activity2.class != other.getClass()) return false;
        Activity2 check = (Activity2) other;
        if (text != null ? !text.equals(check.text) : check.text != null) return false;
        return identifier.equals(check.identifier)
                && user.equals(check.user)
                && url.equals(check.url)
                && summary.equals(check.summary)
                && detail.equals(check.detail);
    }

    @Override
    public int hashCode() {
        int result = identifier.hashCode();
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + user.hashCode();
        result = 31 * result + url.hashCode();
        result = 31 * result + summary.hashCode();
        result = 31 * result + detail.hashCode();
        return result;
    }
}
