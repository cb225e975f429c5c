/*
 * A value-like action carrying two strings; executing it passes the whole action to the vote
 * service's fetch, which reads both back through the getters. Two instances are equal only when
 * both fields match, so they can be compared or used as map keys.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the approvals of the document {@code huddleId} from the approvals link {@code reason}.
 */
public class ReportAction extends Action {
    private final String huddleId;
    private final String reason;

    public ReportAction(String huddleId, String reason) {
        this.huddleId = huddleId;
        this.reason = reason;
    }

    public String getHuddleId() {
        return huddleId;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getVoteService().fetch(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportAction that = (ReportAction) o;
        // Either field may be null; Objects.equals treats two nulls as equal, so two actions with
        // null reasons and the same huddleId are equal.
        return Objects.equals(huddleId, that.huddleId)
                && Objects.equals(reason, that.reason);
    }

    @Override
    public int hashCode() {
        return Objects.hash(huddleId, reason);
    }
}
