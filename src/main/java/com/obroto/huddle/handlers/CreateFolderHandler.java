/*
 * Creates a folder by POSTing a title to a target URL and translates the status into folder
 * events. Both values come from the action: getHuddleId() supplies the title and getUserId() the
 * URL. A 201 body is parsed into an ItemBundle using the current profile's entry id. Every other
 * path posts either a FolderCreateStartedEvent or a FolderCreateFailedEvent carrying a status
 * code.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.AddMemberAction;
import com.obroto.huddle.events.FolderEvent;
import com.obroto.huddle.json.FolderParser;
import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateFolderHandler {

    private final EventBusWrapper eventBus;
    private final HttpClient httpClient;
    private final ProfileCache session;

    public CreateFolderHandler(EventBusWrapper eventBus, HttpClient httpClient, ProfileCache session) {
        this.eventBus = eventBus;
        this.httpClient = httpClient;
        this.session = session;
    }

    public void createFolder(AddMemberAction action) {
        final String name = action.getHuddleId();
        final String url = action.getUserId();

        JSONObject json = new JSONObject();
        try {
            // A JSONException here is only logged, so the request is still sent, with an empty
            // object as its body.
            json.put("title", name);
        } catch (JSONException ex) {
            timber.log.Timber.e(ex, "Failed to create new folder json");
        }

        final ApiResponse apiResponse = httpClient.post(url, json.toString());
        final int code = apiResponse.getCode();

        switch (code) {
            case HttpURLConnection.HTTP_CREATED: {
                final FolderParser parser = new FolderParser();
                try {
                    // The cached profile's getEntryId() is handed to the parser together with the
                    // body. A body that fails to parse is reported as a 500 failure, even though
                    // the server answered 201.
                    final ItemBundle bundle = parser.parseFolder(apiResponse.getBody(), session.getProfile().getEntryId());
                    FolderEvent.SubfolderCreatedEvent subfolderCreatedEvent = new FolderEvent.SubfolderCreatedEvent(bundle);
                    eventBus.post(subfolderCreatedEvent);
                } catch (JSONException ex) {
                    FolderEvent.FolderCreateFailedEvent failedEvent = new FolderEvent.FolderCreateFailedEvent(500);
                    eventBus.post(failedEvent);
                }
                return;
            }
            case HttpURLConnection.HTTP_CONFLICT: {
                // A 409 posts a started event rather than a failure event.
                FolderEvent.FolderCreateStartedEvent startedEvent = new FolderEvent.FolderCreateStartedEvent();
                eventBus.post(startedEvent);
                return;
            }
            case HttpURLConnection.HTTP_GONE: {
                FolderEvent.FolderCreateFailedEvent failedEvent = new FolderEvent.FolderCreateFailedEvent(410);
                eventBus.post(failedEvent);
                return;
            }
            case HttpURLConnection.HTTP_FORBIDDEN: {
                FolderEvent.FolderCreateFailedEvent failedEvent = new FolderEvent.FolderCreateFailedEvent(403);
                eventBus.post(failedEvent);
                return;
            }

            // 410 and 403 pass their own status to the failure event. Any other code, including
            // 200, is reported as 500.
            default: {
                FolderEvent.FolderCreateFailedEvent failedEvent = new FolderEvent.FolderCreateFailedEvent(500);
                eventBus.post(failedEvent);
            }
        }
    }
}
