/*
 * Carries one NotificationItem to the auth service's createDocument method, which reads it back
 * through getComment.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;
import com.obroto.huddle.model.NotificationItem;

/**
 * Records a document view in the recent items.
 */
public class DocumentCommentRequest extends Action {
    private final NotificationItem comment;

    /**
     * Keeps the item reference exactly as passed in.
     */
    public DocumentCommentRequest(NotificationItem comment) {
        this.comment = comment;
    }

    public NotificationItem getComment() {
        return comment;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getAuthService().createDocument(this);
    }

    /**
     * Duplicate detection rests on NotificationItem's own equals and hashCode. A null item equals
     * only another null item, and Objects.hash accepts it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DocumentCommentRequest that = (DocumentCommentRequest) o;
        return Objects.equals(comment, that.comment);
    }

    @Override
    public int hashCode() {
        return Objects.hash(comment);
    }
}
