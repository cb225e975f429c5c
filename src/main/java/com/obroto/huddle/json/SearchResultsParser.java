/*
 * Turns search results JSON into ItemRef objects, each pairing a document parsed by DocumentParser
 * with the result's integer score, in result order. DocumentParser is built from the JSONObject
 * here, so no current user is set. As a result, each Message has note type 3 and no assignment
 * edit link.
 */
package com.obroto.huddle.json;

import com.obroto.huddle.model.ItemRef;
import com.obroto.huddle.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultsParser extends BaseParser {

    private JSONObject json;

    public SearchResultsParser(String jsonString) throws JSONException {
        json = new JSONObject(jsonString);
    }

    public List<ItemRef> parseSearchResults() throws JSONException {

        JSONArray searchResults = json.getJSONArray("results");
        int length = searchResults.length();
        List<ItemRef> searchResultsList = new ArrayList<>(length);

        for (int i = 0; i < length; i++) {
            JSONObject searchResult = searchResults.getJSONObject(i);

            JSONObject document = searchResult.getJSONObject("document");

            DocumentParser documentParser = new DocumentParser(document);

            // A failure in any one result aborts the whole list.
            Message documentMessage = documentParser.parseDocument();
            int score = searchResult.getInt("score");

            ItemRef searchResultMessage = new ItemRef(documentMessage, score);
            searchResultsList.add(searchResultMessage);
        }

        return searchResultsList;
    }

}
