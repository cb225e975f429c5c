/*
 * Parses a search response into ItemRef objects, one per "results" entry and in the same order,
 * each pairing a folder Note built by FolderMetadataParser with the entry's integer score.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.model.ItemRef;
import com.obroto.huddle.model.Note;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultParser extends BaseParser {

    private JSONObject json;

    public SearchResultParser(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public List<ItemRef> parseResults() throws JSONException {
        JSONArray resultsArray = this.json.getJSONArray("results");
        int count = resultsArray.length();
        ArrayList<ItemRef> items = new ArrayList<ItemRef>(count);
        for (int i = 0; i < count; i++) {
            JSONObject resultObj = resultsArray.getJSONObject(i);
            // Each result must wrap its folder in a "folder" object.
            JSONObject folderObj = resultObj.getJSONObject("folder");
            FolderMetadataParser p = new FolderMetadataParser(folderObj);
            Note folder = p.parseFolderMetadata();
            // The score must be numeric; a missing or non-numeric value throws JSONException and
            // aborts the whole list.
            int score = resultObj.getInt("score");
            items.add(new ItemRef(folder, score));
        }

        return items;

    }

}
