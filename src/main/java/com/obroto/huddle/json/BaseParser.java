/*
 * Shared helpers for the JSON parsers in this package: reading a date field, finding links by
 * their "rel" value in a "links" array, and parsing the first actor with a given rel. Link lookups
 * come in two forms: an optional one that returns null when nothing matches, and a required one
 * that throws JSONException instead. Date-parsing and actor-parsing failures are logged and
 * rethrown as JSONException, so callers handle only one checked exception type.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.model.User;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

abstract class BaseParser {
    Date parseDate(JSONObject root, String key) throws JSONException {
        // A missing or non-string key fails here with the library's JSONException, before any date
        // parsing is attempted.
        String dateStr = root.getString(key);

        try {
            HttpDateFormatter f = new HttpDateFormatter(dateStr);
            return f.getDate();
        }
        catch (ParseException e) {
            Logger.error(e, "JsonParser exception");
            throw new JSONException("Error deserialising date for field: " + key);
        }
    }

    String getLinkHref(JSONObject json, String rel) throws JSONException {
        // The "links" array itself is required, because getJSONArray throws if the object has
        // none; only a missing rel produces null.
        JSONObject linkJson = this.findLink(json.getJSONArray("links"), rel);
        return linkJson != null ? linkJson.getString("href") : null;
    }

    JSONObject findLink(JSONArray links, String rel) throws JSONException {
        int siz = links.length();
        // The first matching entry wins, and an entry without "rel" makes get throw.
        for(int i = 0; i < siz; ++i) {
            JSONObject linkJson = links.getJSONObject(i);
            if(linkJson.get("rel").equals(rel)) {
                return linkJson;
            }
        }

        return null;
    }

    User parseActor(JSONObject json, String rel) throws JSONException {
        User actor = null;

        try {
            JSONArray actorsJson = json.getJSONArray("actors");
            int siz = actorsJson.length();
            for(int i = 0; i < siz; ++i) {
                JSONObject actorJson = actorsJson.getJSONObject(i);
                if(actorJson.get("rel").equals(rel)) {
                    UserParser p = new UserParser();
                    actor = p.parseUser(actorJson);
                    return actor;
                }
            }

            throw new JSONException("Failed to find required actor whilst looking for actor with relation: " + rel + " on json: " + json.toString());
        } catch (UnsupportedOperationException e) {
            Logger.error(e, "JsonParser exception");
            throw new JSONException("Failed to parse required actor whilst looking for actor with relation: " + rel + " on json: " + json.toString());
        } catch (NullPointerException e) {
            Logger.error(e, "JsonParser exception");
            throw new JSONException("Failed to parse required actor whilst looking for actor with relation: " + rel + " on json: " + json.toString());
        }
    }

    String getRequiredLinkHref(JSONObject json, String rel) throws JSONException {
        String href = this.getLinkHref(json, rel);
        if(href == null) {
            throw new JSONException("Link with rel: " + rel + " not found on json: " + json.toString());
        }
        return href;
    }



}
