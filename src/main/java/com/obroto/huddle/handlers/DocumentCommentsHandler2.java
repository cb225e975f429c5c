/*
 * Shows a document's comments from storage, then refreshes them from the comments URL carried in
 * the action body. A stored entry keyed by that URL acts as a marker. If it is present, comments
 * whose parent_id is the huddle id are posted as a PinnedHosts set before the request. A 200
 * replaces those comments and writes the marker. 403 and 410 clear both the marker and the
 * comments, so later calls do not restore them.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.actions.MessageAction;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.json.DocumentCommentsParser;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Retrieve a list of comments associated to a document and persist them in database.
 * Retrieve an existing list of comments from the database and send them to the ui.
 */
public class DocumentCommentsHandler2 {

    private final EventBusWrapper bus;
    private final HttpClient network;
    private final EntityCache<Event> comments;
    private final EntityCache<NamedItem> cacheEntries;

    public DocumentCommentsHandler2(EventBusWrapper bus, HttpClient network, EntityCache<Event> comments, EntityCache<NamedItem> cacheEntries) {
        this.network = network;
        this.bus = bus;
        this.comments = comments;
        this.cacheEntries = cacheEntries;
    }

    public void fetch(MessageAction signal) {
        // This value is used for both the no-connection case and unrecognised statuses; a parse
        // failure reports API_ERROR instead.
        NetworkError defaultError = NetworkError.NETWORK_UNAVAILABLE;

        String huddleId = signal.getHuddleId();
        String commentsAPI = signal.getBody();

        { // Restoration
            // Only the presence of an entry matters; cachedTag is the URL when an entry is found
            // and null otherwise.
            String cachedTag = cacheEntries.get(commentsAPI) != null ? commentsAPI : null;
            if (cachedTag != null) {
                // storeEntry exists, so we act as if we need to restore
                List<Event> documentComments = comments.getAllByField("parent_id", huddleId);
                // Building the set can throw IllegalDomainObjectException. In that case it is
                // logged, nothing is posted, and the network fetch below still runs.
                try {
                    Event[] records = documentComments.toArray(new Event[documentComments.size()]);
                    PinnedHosts cachedSet = new PinnedHosts(huddleId, records);
                    bus.post(cachedSet);
                } catch (IllegalDomainObjectException e) {
                    Timber.e(e, "Invalid document comments set retrieved from db");
                }
            }
        }

        { // Fetching
            ApiResponse response = network.get(commentsAPI);

            switch (response.getCode()) {
                // No network connection
                case -999:
                    bus.post(new DocumentEvents.CommentsErrorEvent(huddleId, defaultError));
                    break;

                case HttpURLConnection.HTTP_OK:
                    try {
                        DocumentCommentsParser parser = new DocumentCommentsParser();
                        PinnedHosts approvalSet = parser.parseDocumentComments(response.getBody());
                        // Old comments are removed by the parsed set's name rather than the
                        // action's huddle id. Parsing comes first, so a malformed body leaves
                        // storage untouched.
                        comments.removeByField("parent_id", approvalSet.getName());
                        comments.putAll(Arrays.asList(approvalSet.getPins()));
                        // The marker's value is a fixed string; the restoration step only checks
                        // that the entry exists.
                        cacheEntries.put(new NamedItem(commentsAPI, "document comments seen"));
                        bus.post(approvalSet);
                    } catch (JSONException e) {
                        bus.post(new DocumentEvents.CommentsErrorEvent(huddleId, NetworkError.API_ERROR));
                        Timber.e(e, "Error mapping DocumentComment JSON response");
                    }
                    break;

                case HttpURLConnection.HTTP_FORBIDDEN:
                    DocumentEvents.DocumentPermissionLostEvent permissionError = new DocumentEvents.DocumentPermissionLostEvent(huddleId);
                    // Removing the marker as well as the rows means the next call skips
                    // restoration entirely for this URL.
                    cacheEntries.remove(commentsAPI);
                    comments.removeByField("parent_id", huddleId);
                    bus.post(permissionError);
                    break;

                case HttpURLConnection.HTTP_GONE:
                    DocumentEvents.DocumentDeletedEvent deletedError = new DocumentEvents.DocumentDeletedEvent(huddleId);
                    cacheEntries.remove(commentsAPI);
                    comments.removeByField("parent_id", huddleId);
                    bus.post(deletedError);
                    break;

                default:
                    DocumentEvents.CommentsErrorEvent defaultErrorEvent = new DocumentEvents.CommentsErrorEvent(huddleId, defaultError);
                    bus.post(defaultErrorEvent);
            }
        }
    }
}
