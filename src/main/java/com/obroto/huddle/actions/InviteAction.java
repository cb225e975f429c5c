/*
 * Carries a document id, a comments link and the comment text to the report service's postComment,
 * which reads all three through the getters.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Posts the comment {@code message} to the comments link {@code email} of the document {@code huddleId}.
 */
public class InviteAction extends Action {
    private final String huddleId;
    private final String email;
    private final String message;

    /**
     * Arguments go in the order id, link, text. The link and the text are both Strings, so
     * swapping them still compiles and getEmail then returns the text.
     */
    public InviteAction(String huddleId, String email, String message) {
        this.huddleId = huddleId;
        this.email = email;
        this.message = message;
    }

    public String getHuddleId() {
        return huddleId;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getReportService().postComment(this);
    }

    /**
     * All three fields must match for a duplicate, so the same text posted twice to one document
     * while the first post is pending counts once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InviteAction that = (InviteAction) o;
        return Objects.equals(huddleId, that.huddleId)
                && Objects.equals(email, that.email)
                && Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(huddleId, email, message);
    }
}
