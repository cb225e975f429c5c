/*
 * Wraps a task link and passes itself to the like service's onTaskRequested, which reads it
 * through getLink.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the task at {@code link}.
 */
public class LoadCommentsRequest extends Action {
    private final String link;

    public LoadCommentsRequest(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getLikeService().onTaskRequested(this);
    }

    /**
     * Equality rests on the link alone, so two loads of the same task are duplicates until the
     * first one completes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoadCommentsRequest that = (LoadCommentsRequest) o;
        return Objects.equals(link, that.link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(link);
    }
}
