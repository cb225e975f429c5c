package com.obroto.huddle.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses a token JSON response and allows access to the
 * access and refresh token values in it.
 */
public class TokenParser extends BaseParser {
    private final JSONObject tokens;

    /**
     * Constructor.
     * @param jsonText JSON text holding the access and refresh tokens
     */
    public TokenParser(String jsonText) throws JSONException {
        // The text is parsed once, here, so malformed JSON fails at construction rather than in
        // the getters.
        this.tokens = new JSONObject(jsonText);
    }

    /**
     * Throws JSONException when the key is absent, and so does the refresh-token getter.
     */
    public String getAccessToken() throws JSONException {
        return tokens.getString("access_token");
    }

    public String getRefreshToken() throws JSONException {
        return tokens.getString("refresh_token");
    }
}
