/*
 * Builds User model objects from two JSON shapes: one with a "self" link, a "name" and an "avatar"
 * link, and a flatter one with "uri", "displayName" and "logoPath". Both methods log the model's
 * IllegalDomainObjectException and rethrow it as JSONException, so callers such as TeamsParser
 * deal with one exception type.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class parses user JSON objects and returns User objects.
 */
public class UserParser extends BaseParser {

    public User parseUser(JSONObject userJson) throws JSONException {
        User user = null;
        String self = getRequiredLinkHref(userJson, "self");
        String name = userJson.getString("name");
        String avatar = getRequiredLinkHref(userJson, "avatar");
        try {
            user = new User(self, name, avatar);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "UserParser exception");
            throw new JSONException("Error constructing user from JSON " + e.toString());
        }
        return user;
    }

    /**
     * Gives the same kind of User as parseUser, but every field is read as a plain string; a
     * missing key throws JSONException from getString.
     */
    public User parseUserByUri(JSONObject userJson) throws JSONException {
        User user = null;
        String uri = userJson.getString("uri");
        String name = userJson.getString("displayName");
        String avatar = userJson.getString("logoPath");
        try {
            user = new User(uri, name, avatar);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "UserParser exception");
            throw new JSONException("Error constructing user from JSON " + e.toString());
        }
        return user;
    }
}
