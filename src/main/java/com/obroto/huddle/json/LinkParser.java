/*
 * Parses a response string once at construction, then returns its required "self" or "upload" link
 * href, throwing JSONException when the text is invalid or that link is missing.
 */
package com.obroto.huddle.json;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkParser extends BaseParser  {

    private JSONObject json;

    public LinkParser(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public String getSelfLink() throws JSONException {
        return getRequiredLinkHref(this.json, "self");

    }

    public String getUploadLink() throws JSONException {
        return getRequiredLinkHref(this.json, "upload");

    }
}
