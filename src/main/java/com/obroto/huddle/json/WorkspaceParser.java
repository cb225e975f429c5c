/*
 * Converts one workspace JSON object into a Choice carrying its self URL, title, a numeric status
 * and the document-library URL. The status comes from scanning the "settings" array for an entry
 * named "Status", so a workspace with no such setting is reported with the same code as a deleted
 * one. JSON errors and model validation failures both reach the caller as JSONException.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.LabelValue2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkspaceParser extends BaseParser {

    private final JSONObject workspaceJson;

    public WorkspaceParser(JSONObject workspaceJson) {
        this.workspaceJson = workspaceJson;
    }

    public Choice parse() throws JSONException {
        Choice choice = null;
        // Status codes: 0 active, 1 unrecognised, 2 deleted or no status setting, 3 archived.
        int status = 2;
        String url = getRequiredLinkHref(workspaceJson, "self");
        String title = workspaceJson.getString("title");
        String documentLibraryUrl = getRequiredLinkHref(workspaceJson, "documentLibrary");

        JSONArray settings = workspaceJson.getJSONArray("settings");
        int length = settings.length();
        // Every setting is visited, so if "Status" appears more than once the last one wins;
        // settings with other names are ignored.
        for (int i = 0; i < length; i++) {
            JSONObject setting = settings.getJSONObject(i);

            String key = setting.getString("name");

            if ("Status".equals(key)) {
                String statusValue = setting.getString("value");
                // Matching is exact and case-sensitive, so "active" in lower case is not treated
                // as active.
                switch (statusValue) {
                    case "Active":
                        status = 0;
                        break;
                    case "Archived":
                        status = 3;
                        break;
                    case "Deleted":
                        status = 2;
                        break;
                    // Any other value, for example "Pending", maps to 1 so it is not mistaken for
                    // an active or a deleted workspace.
                    default:
                        status = 1;
                        break;
                }
            }
        }

        try {
            // Choice may reject these values; its IllegalDomainObjectException is logged and
            // rethrown as JSONException below.
            choice = new Choice(url, title, status, documentLibraryUrl);

            JSONArray links = workspaceJson.getJSONArray("links");
            ArrayList<LabelValue2> linkList = new ArrayList<>();
            for (int i = 0; i < links.length(); i++) {
                JSONObject linkObj = links.getJSONObject(i);
                String label = linkObj.getString("rel");
                String href = linkObj.getString("href");
                linkList.add(new LabelValue2(label, href));
            }

        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Error parsing workspace from json");
            throw new JSONException("Error parsing workspace from json");
        }
        return choice;
    }
}
