/*
 * Posts a comment to a document and, once the server confirms with 201, refetches that document's
 * full comment list. It then replaces the cached comments, records a seen marker and posts the
 * parsed array. The document path comes from the action's getLastName() and the comment text from
 * getFirstName(). Failures are reported per document: StringErrorKey for network or API errors,
 * LabelKey for 403 and NameKey for 410.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.actions.ChangeNameAction;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.StringErrorKey;
import com.obroto.huddle.g.d.keys.LabelKey;
import com.obroto.huddle.g.d.keys.NameKey;
import com.obroto.huddle.json.TaskCommentParser;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadCommentsHandler {

    private final HttpClient httpClient;
    private final EventBusWrapper eventBus;

    private final EntityCache<Event> comments;
    private final EntityCache<NamedItem> seenMarkers;


    public LoadCommentsHandler(HttpClient httpClient, EventBusWrapper eventBus, EntityCache<Event> comments, EntityCache<NamedItem> seenMarkers) {
        this.httpClient = httpClient;
        this.eventBus = eventBus;
        this.comments = comments;
        this.seenMarkers = seenMarkers;
    }

    public void loadComments(ChangeNameAction action) {

        final String documentId = action.getLastName();
        final String body = action.getFirstName();
        final NetworkError apiError = NetworkError.API_ERROR;

        JSONObject json = new JSONObject();
        try {
            // A failed put is only logged; the POST still goes out with an empty object.
            json.put("content", body);
        } catch (JSONException ex) {
            timber.log.Timber.e(ex, "Error creating json to post comment");
        }

        // The same URI serves for the POST, the follow-up GET and the seen-marker key.
        final String commentsUri = documentId + "/comments";
        final String commentsBody = json.toString();
        final ApiResponse postResponse = httpClient.post(commentsUri, commentsBody);
        final int postCode = postResponse.getCode();

        switch (postCode) {
            case -999: {
                StringErrorKey key = new StringErrorKey(documentId, NetworkError.NETWORK_UNAVAILABLE);
                eventBus.post(key);
                return;
            }
            case HttpURLConnection.HTTP_CREATED: {

                try {
                    // The GET's status code is not examined. Any failure reading or parsing its
                    // body, such as a missing "comments" key, is caught by the broad handler below
                    // and reported as an API error.
                    final ApiResponse response = httpClient.get(commentsUri);
                    final String responseBody = response.getBody();
                    final JSONObject jsonRoot = new JSONObject(responseBody);
                    JSONArray commentsJson = jsonRoot.getJSONArray("comments");
                    Event[] commentsList = new Event[commentsJson.length()];

                    for (int i = 0; i < commentsJson.length(); i++) {
                        // Each element is parsed together with the document id, so every resulting
                        // Event is tied to that parent. For example, three array entries fill a
                        // three-slot array in order.
                        final TaskCommentParser taskCommentParser = new TaskCommentParser(commentsJson.getJSONObject(i), documentId);
                        commentsList[i] = taskCommentParser.parseTaskComment();
                    }

                    // Replacement runs only after every element has parsed, so an error leaves
                    // this document's previous cached comments untouched. Removing by parent_id
                    // keeps other documents' comments.
                    comments.removeByField("parent_id", documentId);
                    comments.putAll(Arrays.asList(commentsList));
                    seenMarkers.put(new NamedItem(commentsUri, "document comments seen"));
                    // The Event[] itself is the bus event; listeners receive the array rather than
                    // a wrapper.
                    eventBus.post(commentsList);
                }
                catch(Exception ex) {
                    timber.log.Timber.e(ex, "Error parsing task for comment");
                    StringErrorKey key = new StringErrorKey(documentId, apiError);
                    eventBus.post(key);
                }

                return;
            }
            case HttpURLConnection.HTTP_FORBIDDEN: {
                LabelKey event = new LabelKey(documentId);
                eventBus.post(event);
                return;
            }
            case HttpURLConnection.HTTP_GONE: {
                NameKey event = new NameKey(documentId);
                eventBus.post(event);
                return;
            }
            default: {
                StringErrorKey key = new StringErrorKey(documentId, apiError);
                eventBus.post(key);
            }
        }
    }
}
