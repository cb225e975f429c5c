/*
 * Sends a logout POST with an empty body to the login service. It authenticates with the given
 * token in an Authorization header of the form "OAuth2 <token>", and the response is not read.
 */
package com.obroto.huddle.handlers;

import android.util.Pair;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.PasscodeManager;

import java.util.ArrayList;

/**
 * Asks the server to end the session tied to the given auth token.
 */
public class RemoteLogoutRequest {

    private HttpClient httpClient;
    private PasscodeManager sessionStore;

    public RemoteLogoutRequest(HttpClient httpClient, PasscodeManager sessionStore) {
        this.httpClient = httpClient;
        this.sessionStore = sessionStore;
    }

    public void send(String authToken) {
        // Example: token abc123 becomes the header value OAuth2 abc123. A null token is formatted
        // as OAuth2 null.
        final String authVal = String.format("OAuth2 %s", authToken);
        final ArrayList<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Authorization", authVal));
        httpClient.postWithHeaders("https://login.collab.example/logout", "", headers);
    }
}
