/*
 * Carries a folder request's two strings to the message repository's createFolder, which reads
 * them back through the getters instead of taking separate arguments. Equality covers both fields,
 * so a second request with the same pair counts as a duplicate.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Creates a folder titled {@code huddleId} by posting to the create-folder link {@code userId}.
 */
public class AddMemberAction extends Action {
    private final String huddleId;
    private final String userId;

    public AddMemberAction(String huddleId, String userId) {
        this.huddleId = huddleId;
        this.userId = userId;
    }

    public String getHuddleId() {
        return huddleId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getMessageRepository().createFolder(this);
    }

    /**
     * Compares both fields with Objects.equals, so null fields match each other. hashCode hashes
     * the same pair, which keeps it consistent with this method.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AddMemberAction that = (AddMemberAction) o;
        return Objects.equals(huddleId, that.huddleId)
                && Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(huddleId, userId);
    }
}
