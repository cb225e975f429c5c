/*
 * Wraps the authorization code and passes itself to the log service's onItemCheckRequested, which
 * reads the code through getAuthCode.
 */
package com.obroto.huddle.actions;

import java.util.Objects;

import com.obroto.huddle.infrastructure.AppComponent3;

/**
 * Exchanges the OAuth authorization code caught from the login redirect for tokens.
 */
public class AuthCodeEvent extends Action {
    private final String authCode;

    public AuthCodeEvent(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public void execute(AppComponent3 graph) {
        graph.getLogService().onItemCheckRequested(this);
    }

    /**
     * Equality rests on the code alone, so a repeated redirect carrying the same code is a
     * duplicate while the first exchange is pending.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AuthCodeEvent that = (AuthCodeEvent) o;
        return Objects.equals(authCode, that.authCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(authCode);
    }
}
