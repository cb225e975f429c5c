/*
 * Carries one flag to the feed service's loadActivityFeed, which reads it through getEnabled.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the activity feed. When {@code enabled} the cached feed is posted first.
 */
public class NotificationsAction extends Action {
    private final boolean enabled;

    public NotificationsAction(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getFeedService().loadActivityFeed(this);
    }

    /**
     * Only requests with the same flag are duplicates, so a load with the cached feed and a load
     * without it can be pending together.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationsAction that = (NotificationsAction) o;
        return enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled);
    }
}
