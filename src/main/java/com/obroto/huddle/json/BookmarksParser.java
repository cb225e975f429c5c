/*
 * Reads a bookmarks JSON document into a list of Record objects, one per entry in items, in array
 * order. Each entry supplies its own self and delete links, an availability flag with an optional
 * reason, and details of the target document. The constructor parses the JSON once, and
 * parseBookmarks can run repeatedly against it.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Record;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.core.Logger;

public class BookmarksParser extends BaseParser {

	private JSONObject json;
	
	public BookmarksParser(String jsonString) throws JSONException {
		json = new JSONObject(jsonString);
	}

    public List<Record> parseBookmarks() throws JSONException {

        try {
            JSONArray items = json.getJSONArray("items");
            int length = items.length();
            List<Record> bookmarkList = new ArrayList<>(length);

            for (int i = 0; i < length; i++) {
                JSONObject bookmarkJson = items.getJSONObject(i);

                String bookmarkSelfUrl = getRequiredLinkHref(bookmarkJson, "self");
                // Both links are fetched through the required-link helper, so an entry must
                // include both of them.
                String bookmarkDeleteUrl = getRequiredLinkHref(bookmarkJson, "delete");

                JSONObject available = bookmarkJson.getJSONObject("available");

                boolean availableValue = available.getBoolean("value");
                // Stays empty for available bookmarks. The reason key is read only when value is
                // false, so it may be absent otherwise.
                String reason = "";

                if (!availableValue) {
                    reason = available.getString("reason");
                }

                // Document details come from target.document. Only the workspace's title is kept,
                // not its link.
                JSONObject document = bookmarkJson.getJSONObject("target").getJSONObject("document");

                String mimeType = document.getString("mimeType");
                String extension = document.getString("extension");
                String name = document.getString("title");
                String workspace = document.getJSONObject("workspace").getString("title");
                String href = getRequiredLinkHref(document, "self");

                Record record = new Record(availableValue,
                        bookmarkSelfUrl,
                        href,
                        bookmarkDeleteUrl,
                        reason,
                        mimeType,
                        extension,
                        name,
                        workspace);

                bookmarkList.add(record);
            }

            return bookmarkList;

        } catch (IllegalDomainObjectException ex) {
            // Only a fixed message is logged here, not the exception. A JSONException from a
            // missing key is not caught and propagates unchanged.
            Logger.log("Bookmark parser exception");
            throw new JSONException("Valid bookmarks could not be constructed from JSON");
        }
    }
}
