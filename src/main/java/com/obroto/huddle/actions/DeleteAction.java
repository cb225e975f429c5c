/*
 * Wraps one string and passes itself to the event service's fetch method.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Fetches the avatar image at {@code huddleId}. CommandDispatcher runs these through its LIFO queue.
 */
public class DeleteAction extends Action {
    private final String huddleId;

    public DeleteAction(String huddleId) {
        this.huddleId = huddleId;
    }

    public String getHuddleId() {
        return huddleId;
    }

    /**
     * Any exception from the fetch is not caught here and passes to the caller of execute.
     */
    @Override
    public void execute(AppComponent3 graph) throws Exception {
        graph.getEventService().fetch(this);
    }

    /**
     * Requests with the same string are duplicates, and hashCode hashes that single field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeleteAction that = (DeleteAction) o;
        return Objects.equals(huddleId, that.huddleId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(huddleId);
    }
}
