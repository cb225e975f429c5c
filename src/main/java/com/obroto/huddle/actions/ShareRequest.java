/*
 * An action carrying one share: a link, a recipient array, a message, a title and a draft comment
 * id; execute passes it to the story service's share, which reads the fields through the getters.
 * The array is kept as passed and returned as is, never copied, so callers must not change it
 * after construction. Equality compares the array by content rather than by identity.
 */
package com.obroto.huddle.actions;

import java.util.Arrays;
import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Shares a document: posts the recipients and message to the share link {@code itemId}.
 * {@code commentId} names the saved draft comment to drop on success.
 */
public class ShareRequest extends Action {
    private final String itemId;
    private final String[] recipients;
    private final String message;
    private final String title;
    private final String commentId;

    public ShareRequest(String itemId, String[] recipients, String message, String title, String commentId) {
        this.itemId = itemId;
        this.recipients = recipients;
        this.message = message;
        this.title = title;
        this.commentId = commentId;
    }

    public String getItemId() {
        return itemId;
    }

    public String[] getRecipients() {
        return recipients;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getCommentId() {
        return commentId;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getStoryService().share(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShareRequest that = (ShareRequest) o;
        return Objects.equals(itemId, that.itemId)
                && Arrays.equals(recipients, that.recipients)
                && Objects.equals(message, that.message)
                && Objects.equals(title, that.title)
                && Objects.equals(commentId, that.commentId);
    }

    @Override
    public int hashCode() {
        // Passed to Objects.hash, the array would be hashed by identity, so its content hash from
        // Arrays.hashCode is added separately; this keeps hashCode consistent with the
        // Arrays.equals check in equals.
        return 31 * Objects.hash(itemId, message, title, commentId) + Arrays.hashCode(recipients);
    }
}
