/*
 * Wraps one string and passes itself to the token service's deleteItem method, which reads it
 * through getHuddleId.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Marks the notification {@code huddleId} as read.
 */
public class LeaveAction extends Action {
    private final String huddleId;

    public LeaveAction(String huddleId) {
        this.huddleId = huddleId;
    }

    public String getHuddleId() {
        return huddleId;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getTokenService().deleteItem(this);
    }

    /**
     * Equality rests on that one string, so marking the same notification twice while the first
     * request is pending counts as a duplicate.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LeaveAction that = (LeaveAction) o;
        return Objects.equals(huddleId, that.huddleId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(huddleId);
    }
}
