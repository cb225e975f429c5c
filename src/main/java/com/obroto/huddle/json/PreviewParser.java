/*
 * Parses a previews response into AttachmentLabels, mapping each preview's "type" to the href of
 * its required "preview" link. The text is parsed again on every call to parsePreviews.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.model.AttachmentLabels;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewParser extends BaseParser {
    private final String jsonText;

    public PreviewParser(String jsonText) {
        this.jsonText = jsonText;
    }

    public AttachmentLabels parsePreviews() throws JSONException {
        JSONObject json = new JSONObject(this.jsonText);
        HashMap<String, String> labels = new HashMap<String, String>();
        JSONArray previews = json.getJSONArray("previews");
        for (int i = 0, previewsLength = previews.length(); i < previewsLength; i++) {
            JSONObject preview = previews.getJSONObject(i);
            String type = preview.getString("type");
            String imgUrl = super.getRequiredLinkHref(preview, "preview");
            // A repeated type overwrites the earlier entry, so the last preview of each type wins.
            labels.put(type, imgUrl);
        }

        return new AttachmentLabels(labels);
    }

}
