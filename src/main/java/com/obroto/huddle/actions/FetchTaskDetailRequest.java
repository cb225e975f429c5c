/*
 * Holds a refresh flag and a workspace link, and passes itself to the reaction service's
 * onWorkspaceMembersRequested. Only the link has a getter.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the members of the workspace {@code link}.
 */
public class FetchTaskDetailRequest extends Action {
    private final boolean refresh;
    private final String link;

    public FetchTaskDetailRequest(boolean refresh, String link) {
        this.refresh = refresh;
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getReactionService().onWorkspaceMembersRequested(this);
    }

    /**
     * The flag has no getter but does take part in equality, so refreshing and non-refreshing
     * loads of the same link are not duplicates.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FetchTaskDetailRequest that = (FetchTaskDetailRequest) o;
        return refresh == that.refresh
                && Objects.equals(link, that.link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(refresh, link);
    }
}
