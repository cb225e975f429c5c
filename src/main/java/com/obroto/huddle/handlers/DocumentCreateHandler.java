/*
 * Posts a new document entry, built from the comment inside a DocumentCommentRequest, to a URL
 * read from the cached profile, and reacts to the HTTP status. The request body carries a single
 * self link to the document id plus its content type, UTC creation time, extension, workspace
 * title and title. A 201 Created response is silent. Gone and forbidden responses are announced on
 * the event bus, and a gone response also evicts the entry from the message cache; other codes are
 * only logged.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.DocumentCommentRequest;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import logging.core.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentCreateHandler {

    /**
     * Overwritten by each call and read again after the post, so the status switch reports on the
     * document of the current call.
     */
    private NotificationItem document;
    private final HttpClient api;
    private final EventBusWrapper bus;
    private final ProfileCache profileStore;
    private final EntityCache<Message> documentCache;

    public DocumentCreateHandler
            (ProfileCache p, EntityCache<Message> d, EventBusWrapper b, HttpClient a) {
        this.api = a;
        this.bus = b;
        this.profileStore = p;
        this.documentCache = d;
    }

    public void createDocument(DocumentCommentRequest action) {

        EntryRecord profile = profileStore.getProfile();

        // Without a cached profile there is no target URL, so the call logs a warning and returns
        // without making any request.
        if (profile == null) {
            Logger.warn("profile is null");
            return;
        }

        String url = profile.getMimeType();
        document = action.getComment();

        JSONObject bodyJson = new JSONObject();
        JSONObject firstLink = new JSONObject();
        JSONArray links = new JSONArray();

        try {
            firstLink.put("href", document.getId());
            firstLink.put("rel", "self");
            firstLink.put("title", null);
            firstLink.put("type", null);
            firstLink.put("value", null);
            links.put(firstLink);

            bodyJson.put("links", links);
            bodyJson.put("contentType", document.getSubtitle());
            Date date = document.getCreatedAt();
            // The pattern has no zone suffix and the formatter is pinned to UTC, so 14:30 local
            // time in a UTC+2 zone is sent as 12:30:00; Locale.US keeps the digits ASCII.
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            bodyJson.put("dateAddedUtc", simpleDateFormat.format(date));
            bodyJson.put("extension", document.getMessage());
            bodyJson.put("type", "document");
            bodyJson.put("workspaceTitle", document.getOwnerName());
            bodyJson.put("title", document.getTitle());
        } catch (JSONException e) {
            String message = "Malformed Json object";
            Logger.error(e, message);
        }

        // Removes every backslash from the serialised body, so an escaped slash \/ inside an id
        // becomes a plain /; any other backslash in a value is removed as well.
        String body = bodyJson.toString().replace("\\", "");
        ApiResponse docResult = api.post(url, body);

        switch (docResult.getCode()) {
            case HttpURLConnection.HTTP_CREATED:
                break;
            case HttpURLConnection.HTTP_GONE:
                // the file has been deleted
                bus.post(new DocumentEvents.DocumentDeletedEvent(document.getId()));
                documentCache.remove(document.getId());
                break;
            // Unlike the gone case, a forbidden document stays in the cache and only the event is
            // posted.
            case HttpURLConnection.HTTP_FORBIDDEN:
                // we no longer have permission to view this file
                bus.post(new DocumentEvents.DocumentPermissionLostEvent(document.getId()));
                break;
            default:
                Logger.warn("Error - status code: %d when retrieving document", docResult.getCode());
                break;
        }


        return;
    }

}
