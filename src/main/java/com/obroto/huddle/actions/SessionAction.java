/*
 * An action holding a token string and a remember flag; execute hands itself to the banner
 * service's fetch, which reads both values back through the getters. Equality and hash cover both
 * fields, so the same token with a different flag is a different action.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Loads the bookmarks from the bookmarks link {@code token}. When {@code remember} the cached list is posted first.
 */
public class SessionAction extends Action {
    private final String token;
    private final boolean remember;

    public SessionAction(String token, boolean remember) {
        this.token = token;
        this.remember = remember;
    }

    public String getToken() {
        return token;
    }

    public boolean getRemember() {
        return remember;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getBannerService().fetch(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SessionAction that = (SessionAction) o;
        return Objects.equals(token, that.token)
                && remember == that.remember;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the boolean, whose hash is 1231 for true and 1237 for false, so the
        // flag changes the result even for the same token.
        return Objects.hash(token, remember);
    }
}
