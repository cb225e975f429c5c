/*
 * Holds a task id, a refresh flag and an attachments link, and passes itself to the zone service's
 * fetch, which can read the id and the link through the getters.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the attachments of the task {@code id} from the attachments link {@code url}.
 */
public class FetchTasks extends Action {
    private final String id;
    private final boolean refresh;
    private final String url;

    public FetchTasks(String id, boolean refresh, String url) {
        this.id = id;
        this.refresh = refresh;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getZoneService().fetch(this);
    }

    /**
     * All three fields must match for a duplicate. For example, the same id and link with refresh
     * set to true and to false make two distinct requests.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FetchTasks that = (FetchTasks) o;
        return Objects.equals(id, that.id)
                && refresh == that.refresh
                && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, refresh, url);
    }
}
