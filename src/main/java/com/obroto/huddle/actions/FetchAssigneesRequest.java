/*
 * Carries only a refresh flag. execute calls fetchWorkspaces on the video service without passing
 * the action or the flag.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the workspace list offered when adding a task.
 */
public class FetchAssigneesRequest extends Action {
    private final boolean refresh;

    public FetchAssigneesRequest(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getVideoService().fetchWorkspaces();
    }

    /**
     * The flag still takes part in equality, so a refresh request and a non-refresh request are
     * not duplicates of each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FetchAssigneesRequest that = (FetchAssigneesRequest) o;
        return refresh == that.refresh;
    }

    @Override
    public int hashCode() {
        return Objects.hash(refresh);
    }
}
