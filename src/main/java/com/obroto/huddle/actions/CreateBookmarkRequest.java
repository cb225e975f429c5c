/*
 * Wraps one URL and passes itself to the HTTP service's createBookmark method, which reads it
 * through getUrl.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Bookmarks the document at {@code url}.
 */
public class CreateBookmarkRequest extends Action {
    private final String url;

    public CreateBookmarkRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getHttpService().createBookmark(this);
    }

    /**
     * Equality rests on the URL alone, so a second bookmark request for the same URL is a
     * duplicate while the first is pending.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CreateBookmarkRequest that = (CreateBookmarkRequest) o;
        return Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url);
    }
}
