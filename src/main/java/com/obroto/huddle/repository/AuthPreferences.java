/*
 * Stores the OAuth client id and redirect URI in SecurePreferences for exchangeAuthCode's token
 * request; each getter falls back to a fixed string when nothing is stored.
 */
package com.obroto.huddle.repository;

import android.content.Context;

import com.obroto.huddle.security.prefs.SecurePreferences;

public class AuthPreferences {

    private final SecurePreferences preferences;

    public AuthPreferences(Context context) {

        this.preferences = new SecurePreferences(context);
    }

    public String getClientId() {

        String ret = preferences.get("client_id", null);

        return ret == null ? "YOUR_CLIENT_ID" : ret;
    }

    public String getRedirectUri() {

        String ret = preferences.get("redirect_uri", null);

        return ret == null ? "YOUR_REDIRECT_URI" : ret;
    }

    /**
     * Both values are written in one call, so they are replaced together.
     */
    public void setAuthIds(String clientId, String redirectUri) {

        preferences.put("client_id", clientId);
        preferences.put("redirect_uri", redirectUri);
    }
}
