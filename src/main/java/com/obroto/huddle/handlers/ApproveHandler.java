/*
 * Marks a document approved by posting {"status":"Complete"} to the URL carried by an
 * ApprovalRequest, then turns the HTTP result into user feedback or cache changes. Success is
 * silent, while a lost connection or any other failure shows a toast. A gone or forbidden document
 * is evicted from the shared message cache and announced on the event bus.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.R;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.actions.ApprovalRequest;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.frontend.ToastHelper;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;

import logging.core.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveHandler {


    private final HttpClient api;
    private final EventBusWrapper bus;
    private final EntityCache<Message> documentCache;
    private final ToastHelper toaster;

    public ApproveHandler
            (HttpClient a, EventBusWrapper b, EntityCache<Message> c,
             ToastHelper t) {
        this.api = a;
        this.bus = b;
        this.documentCache = c;
        this.toaster = t;
    }

    public void approve(ApprovalRequest action) {
        String documentId = action.getDocumentId();
        String url = action.getUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("status", "Complete");
        } catch (JSONException e) {
            // If the put fails, the exception is only logged and the empty object {} is still
            // posted.
            String message = "Error creating json to post approve";
            Logger.error(e, message);
        }

        ApiResponse response = api.post(url, json.toString());

        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
                break;
            case -999:
                // no network
                toaster.showToast(R.string.no_connection_toast);
                break;
            // The document is evicted before the event is posted, so a listener that reads the
            // cache when the event arrives already finds it gone; the 403 branch keeps the same
            // order.
            case HttpURLConnection.HTTP_GONE:
                documentCache.remove(documentId);
                DocumentEvents.DocumentDeletedEvent update =
                        new DocumentEvents.DocumentDeletedEvent(documentId);
                bus.post(update);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                // we no longer have permission to view this file
                // need to remove it from the cache and inform others
                documentCache.remove(documentId);
                DocumentEvents.DocumentPermissionLostEvent event =
                        new DocumentEvents.DocumentPermissionLostEvent(documentId);
                bus.post(event);
                break;
            // Any other code counts as a failed approval, including success codes other than 200
            // such as 201 or 204.
            default:
                toaster.showToast(R.string.approve_failed_toast);
                break;
        }
        return;
    }



}
