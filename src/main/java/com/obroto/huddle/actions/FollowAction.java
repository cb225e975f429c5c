/*
 * Wraps one string and passes itself to the location service's fetch method, which reads it
 * through getUserId.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the document at {@code userId}.
 */
public class FollowAction extends Action {
    private final String userId;

    public FollowAction(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getLocationService().fetch(this);
    }

    /**
     * Equal strings make two requests duplicates, so a second load of the same document while the
     * first is pending counts once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FollowAction that = (FollowAction) o;
        return Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }
}
