/*
 * Wraps one string and passes itself to the contact service's markNotificationsSeen, which reads
 * it through getUserId.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Marks the notifications up to {@code userId} as seen.
 */
public class MuteAction extends Action {
    private final String userId;

    public MuteAction(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getContactService().markNotificationsSeen(this);
    }

    /**
     * Equality rests on that string, so marking up to the same point twice while the first request
     * is pending counts as a duplicate.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MuteAction that = (MuteAction) o;
        return Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }
}
