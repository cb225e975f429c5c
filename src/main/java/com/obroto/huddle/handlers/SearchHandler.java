/*
 * Runs a text search as two sequential GET requests, one for documents and one for folders, each
 * built from a URL template with the encoded query inserted. Each response is either reported on
 * the event bus as an ErrorCodeMarker or parsed into a list of ItemRef. The combined list is
 * posted as an ItemRefList only when both lists were obtained.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.actions.SearchRequest;
import com.obroto.huddle.events.ErrorCodeMarker;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.json.SearchResultParser;
import com.obroto.huddle.json.SearchResultsParser;
import com.obroto.huddle.model.ItemRef;
import com.obroto.huddle.model.ItemRefList;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import logging.core.Logger;
import org.json.JSONException;

public class SearchHandler {
    private final HttpClient api;
    private final EventBusWrapper bus;

    public SearchHandler(HttpClient api, EventBusWrapper bus) {
        this.api = api;
        this.bus = bus;
    }

    /**
     * Form-encodes the query as UTF-8 before substitution, so "q4 plan" becomes "q4+plan" in the
     * %s slot; if the encoding is refused, the query is left empty and a warning is logged.
     */
    private String buildUrl(String urlFormat, String query) {
        String encodedQuery;
        try {
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedQuery = "";
            Logger.warn("UTF-8 not supported");
        }

        return String.format(urlFormat, encodedQuery);
    }

    /**
     * Classifies a failed response: the no-network code maps to NETWORK_UNAVAILABLE, and every
     * other non-200 code, including success codes such as 201, maps to API_ERROR.
     */
    private void reportError(ApiResponse response) {
        // -999 is the code for a request that got no network
        if (response.getCode() == -999) {
            bus.post(new ErrorCodeMarker(NetworkError.NETWORK_UNAVAILABLE));
        } else {
            bus.post(new ErrorCodeMarker(NetworkError.API_ERROR));
        }
    }

    public void search(SearchRequest request) {
        List<ItemRef> documents = null;
        List<ItemRef> folders = null;
        String query = request.getQuery();

        // search for documents
        final String documentUrlFormat = "https://api.workspace.example/files/search/documents?query=%s&pagesize=25";
        String documentUrl = buildUrl(documentUrlFormat, query);
        ApiResponse docResponse = api.get(documentUrl);
        // Both searches always run; a failure here still lets the folder request go out, so one
        // call can post up to two error markers.
        if (docResponse.getCode() != HttpURLConnection.HTTP_OK) {
            reportError(docResponse);
        } else {
            try {
                String body = docResponse.getBody();
                SearchResultsParser parser = new SearchResultsParser(body);
                documents = parser.parseSearchResults();
            } catch (JSONException e) {
                String message = "Error parsing document search response";
                Logger.error(e, message);
                NetworkError error = NetworkError.API_ERROR;
                bus.post(new ErrorCodeMarker(error));
            }
        }

        // search for folders
        final String folderUrlFormat = "https://api.workspace.example/files/search/folders?query=%s&pagesize=25";
        String folderUrl = buildUrl(folderUrlFormat, query);
        ApiResponse folderResponse = api.get(folderUrl);
        if (folderResponse.getCode() != HttpURLConnection.HTTP_OK) {
            reportError(folderResponse);
        } else {
            try {
                String body = folderResponse.getBody();
                SearchResultParser parser = new SearchResultParser(body);
                folders = parser.parseResults();
            } catch (JSONException e) {
                String message = "Error parsing folder search response";
                Logger.error(e, message);
                NetworkError error = NetworkError.API_ERROR;
                bus.post(new ErrorCodeMarker(error));
            }
        }

        // A failed request or a parse error in either search leaves that list null, so no results
        // are posted and listeners see only the error markers.
        if (documents != null && folders != null) {
            // post only when both searches returned a list
            int numResults = documents.size() + folders.size();
            // The capacity is the exact sum, and documents come before folders: 25 documents and 3
            // folders give a 28-item list whose last three entries are the folders.
            List<ItemRef> combinedList = new ArrayList<ItemRef>(numResults);
            combinedList.addAll(documents);
            combinedList.addAll(folders);

            ItemRefList results = new ItemRefList(combinedList);
            bus.post(results);
        }

    }
}
