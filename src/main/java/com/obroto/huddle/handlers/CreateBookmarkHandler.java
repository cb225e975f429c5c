/*
 * Turns a bookmark request into a POST and reports the outcome on the event bus. The request's URL
 * is wrapped as a single self link and sent to the address the cached profile returns from
 * getEtag(). The response status picks which event is posted; nothing is cached or returned.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.CreateBookmarkRequest;
import com.obroto.huddle.events.NamedCount;
import com.obroto.huddle.events.PlaceholderEpsilon;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateBookmarkHandler {
    private final EventBusWrapper eventBus;
    private ProfileCache session;
    private final HttpClient httpClient;

    public CreateBookmarkHandler(EventBusWrapper eventBus, HttpClient httpClient, ProfileCache session) {
        this.eventBus = eventBus;
        this.httpClient = httpClient;
        this.session = session;
    }

    public void createBookmark(CreateBookmarkRequest request) {
        final EntryRecord entry = this.session.getProfile();
        final String url = request.getUrl();
        // The POST target comes from the cached profile entry, not from the request, so both the
        // session and the request must be populated before this runs.
        final String urlBase = entry.getEtag();

        JSONObject json = new JSONObject();
        JSONArray links = new JSONArray();
        JSONObject link = new JSONObject();
        // The body takes the shape {"links":[{"rel":"self","href":url}]}. If a put throws, the
        // error is only logged and whatever was built so far is still sent.
        try {
            link.put("rel", "self");
            link.put("href", url);
            links.put(link);
            json.put("links", links);
        } catch (Exception ex) {
            timber.log.Timber.e(ex, "Error creating bookmark post json");
        }

        ApiResponse response = httpClient.post(urlBase, json.toString());

        int code = response.getCode();

        switch (code) {
            case HttpURLConnection.HTTP_CREATED: {
                PlaceholderEpsilon epsilonEvent = new PlaceholderEpsilon();
                eventBus.post(epsilonEvent);
                return;
            }
            case HttpURLConnection.HTTP_CONFLICT: {
                // A 409 posts a NamedCount for the URL with count 1. Every other status except 201
                // falls to the default branch and posts count 0.
                NamedCount namedCount = new NamedCount(url, 1);
                eventBus.post(namedCount);
                return;
            }
            default: {
                NamedCount namedCount = new NamedCount(url, 0);
                eventBus.post(namedCount);
            }
        }
    }
}
