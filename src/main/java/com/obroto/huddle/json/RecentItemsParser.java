/*
 * Converts a recent-items response into NotificationItem objects, keeping only entries whose type
 * is "document" and preserving their order.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.model.NotificationItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;

import logging.core.Logger;

public class RecentItemsParser extends  BaseParser {

    private JSONObject json;

    public RecentItemsParser(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public List<NotificationItem> parseRecentItems()  throws JSONException {
        JSONArray itemsArray = this.json.getJSONArray("items");
        int count = itemsArray.length();
        ArrayList<NotificationItem> items = new ArrayList<NotificationItem>(count);
        for (int i = 0; i < count; i++) {
            JSONObject itemObj = itemsArray.getJSONObject(i);
            // Every item, document or not, must carry a "delete" link, a title and "dateAddedUtc",
            // or the whole parse throws.
            String dismissUrl = getRequiredLinkHref(itemObj, "delete");
            String name = itemObj.getString("title");
            Date lastModDate = parseDate(itemObj, "dateAddedUtc");
            // Defaults to "bin" when the item has no extension.
            String ext = "bin";
            if (itemObj.has("extension")) {
                ext = itemObj.getString("extension");
            }
            // The comparison ignores case, so "Document" also counts; items of other types are
            // skipped.
            if (itemObj.getString("type").equalsIgnoreCase("document")) {
                String wsName = itemObj.getString("workspaceTitle");
                String previewUrl = getRequiredLinkHref(itemObj, "self");
                // Content type is optional and is passed as null when absent.
                String contentType = itemObj.has("contentType") ?  itemObj.getString("contentType") : null;
                try {
                    items.add(new NotificationItem(previewUrl, dismissUrl, name, contentType, wsName, lastModDate, ext));
                } catch (IllegalDomainObjectException e) {
                    Logger.error(e, "RecentItem parser exception");
                }
            }
        }

        return items;
    }

}
