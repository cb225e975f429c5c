/*
 * An action wrapping one query string; execute passes the action itself to the theme service's
 * search, and equality and hash depend only on the query.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Searches documents and folders for {@code query}.
 */
public class SearchRequest extends Action {
    private final String query;

    public SearchRequest(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getThemeService().search(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchRequest that = (SearchRequest) o;
        return Objects.equals(query, that.query);
    }

    @Override
    public int hashCode() {
        // A null query is wrapped as a one-element array holding null, so it hashes to 31 (31 * 1
        // + 0).
        return Objects.hash(query);
    }
}
