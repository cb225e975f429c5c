/*
 * Posts a comment to a document's comments endpoint and mirrors the server's answer in the local
 * caches. getEmail() supplies the POST URL and seen-marker key, getHuddleId() the document id for
 * events and cache removal, and getMessage() the comment text. A 201 body is parsed into
 * PinnedHosts, whose pins are added to the comment cache and which is itself posted. 403 and 410
 * drop the document's cached comments and seen marker before posting their events.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.actions.InviteAction;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.json.DocumentCommentsParser;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentHandler {
    private final HttpClient httpClient;
    private final EventBusWrapper eventBus;

    private final EntityCache<Event> comments;
    private final EntityCache<NamedItem> seenMarkers;

    public PostCommentHandler(EventBusWrapper eventBus, HttpClient httpClient, EntityCache<Event> comments, EntityCache<NamedItem> seenMarkers) {
        this.httpClient = httpClient;
        this.eventBus = eventBus;
        this.comments = comments;
        this.seenMarkers = seenMarkers;
    }

    public void postComment(InviteAction action) {

        final String huddleId = action.getHuddleId();
        final String email = action.getEmail();
        final String message = action.getMessage();

        JSONObject json = new JSONObject();
        try {
            // A failed put is only logged, and the request goes out with an empty object.
            json.put("content", message);
        } catch (JSONException ex) {
            timber.log.Timber.e(ex, "Error creating json to post comment");
        }

        final String body = json.toString();
        final ApiResponse apiResponse = httpClient.post(email, body);
        final int code = apiResponse.getCode();

        switch (code) {

            case HttpURLConnection.HTTP_CREATED: {
                try {
                    DocumentCommentsParser documentCommentsParser = new DocumentCommentsParser();
                    PinnedHosts documentCommentsList = documentCommentsParser.parseDocumentComments(apiResponse.getBody());
                    // Parsed comments are added with putAll without first removing earlier ones
                    // for this document, unlike the 403 and 410 branches.
                    comments.putAll(Arrays.asList(documentCommentsList.getPins()));
                    seenMarkers.put(new NamedItem(email, "Document comments seen"));
                    eventBus.post(documentCommentsList);
                }
                catch(JSONException ex) {
                    timber.log.Timber.e(ex, "Error mapping DocumentComment JSON response");
                    DocumentEvents.CommentPostFailedEvent postFailedEvent = new DocumentEvents.CommentPostFailedEvent(huddleId);
                    eventBus.post(postFailedEvent);
                }

                return;
            }
            case HttpURLConnection.HTTP_FORBIDDEN: {
                DocumentEvents.DocumentPermissionLostEvent event = new DocumentEvents.DocumentPermissionLostEvent(huddleId);
                // The seen marker and cached comments are removed before the event is posted, so
                // listeners that read the caches find them already cleared for this document.
                seenMarkers.remove(email);
                comments.removeByField("parent_id", huddleId);
                eventBus.post(event);
                return;
            }
            case HttpURLConnection.HTTP_GONE: {
                DocumentEvents.DocumentDeletedEvent event = new DocumentEvents.DocumentDeletedEvent(huddleId);
                seenMarkers.remove(email);
                comments.removeByField("parent_id", huddleId);
                eventBus.post(event);
                return;
            }
            // Any other status, including 200, is reported as a failed post and leaves the caches
            // unchanged.
            default: {
                DocumentEvents.CommentPostFailedEvent postFailedEvent = new DocumentEvents.CommentPostFailedEvent(huddleId);
                eventBus.post(postFailedEvent);
            }
        }
    }
}
