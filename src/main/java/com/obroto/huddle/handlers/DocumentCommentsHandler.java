/*
 * Loads the comments of one document, cache first and then from the network.
 * onDocumentCommentsRequested posts the cached comments when a seen marker exists for the request
 * link. It then always fetches the link and, on HTTP 200, replaces the cached rows whose parent_id
 * is the document id, writes the seen marker and posts the fresh array. A 403 or 410 response
 * removes both the marker and the comment rows, so a later request shows no cached comments until
 * a fetch succeeds again.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.actions.DocumentCommentsRequest;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.json.TaskCommentParser;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentCommentsHandler {

    private final HttpClient client;
    private final EventBusWrapper eventBus;
    /**
     * Comment rows, queried and removed by their parent_id field, which holds the owning document
     * id.
     */
    private final EntityCache<Event> commentDao;
    /**
     * Seen markers keyed by request link; a marker is written after a successful 200 fetch and
     * removed on 403 or 410.
     */
    private final EntityCache<NamedItem> seenMarkerDao;


    public DocumentCommentsHandler(EventBusWrapper eventBus, HttpClient client, EntityCache<Event> commentDao, EntityCache<NamedItem> seenMarkerDao) {
        this.client = client;
        this.eventBus = eventBus;
        this.commentDao = commentDao;
        this.seenMarkerDao = seenMarkerDao;
    }

    public void onDocumentCommentsRequested(DocumentCommentsRequest request) {

        String documentId = request.getDocumentId();
        String link = request.getLink();

        // The marker, not the comment rows, gates the cache read, so a document whose last fetch
        // returned no comments still takes this path with zero rows.
        if (this.seenMarkerDao.get(link) != null) {
            List<Event> comments = this.commentDao.getAllByField("parent_id", documentId);

            try {
                Event[] data = comments.toArray(new Event[comments.size()]);
                PinnedHosts commentSet = new PinnedHosts(documentId, data);
                this.eventBus.post(commentSet);
            } catch (IllegalDomainObjectException iex) {
                timber.log.Timber.e(iex, "Invalid document comments set retrieved from db");
            }
        }

        // The fetch runs whether or not cached data was posted, so listeners may get two updates
        // for one request.
        ApiResponse fetch = this.client.get(link);
        int resultCode = fetch.getCode();
        switch (resultCode) {
            case HttpURLConnection.HTTP_OK:
                try {
                    JSONObject container = new JSONObject(fetch.getBody());
                    JSONArray rawComments = container.getJSONArray("comments");
                    Event[] comments = new Event[rawComments.length()];
                    for (int rowIndex = 0; rowIndex < rawComments.length(); rowIndex++) {
                        JSONObject rawComment = rawComments.getJSONObject(rowIndex);
                        // Each comment is parsed with the document id as its parent, which is what
                        // lets the parent_id queries find it later.
                        comments[rowIndex] = new TaskCommentParser(rawComment, documentId).parseTaskComment();
                    }
                    // Old rows are removed only after every comment has parsed, so a malformed
                    // response leaves the previous cache intact; the fresh array, not a
                    // PinnedHosts, is what gets posted.
                    this.commentDao.removeByField("parent_id", documentId);
                    this.commentDao.putAll(Arrays.asList(comments));
                    this.seenMarkerDao.put(new NamedItem(link,"document comments seen"));

                    this.eventBus.post(comments);
                } catch (Exception ex) {
                    DocumentEvents.CommentsErrorEvent failure = new DocumentEvents.CommentsErrorEvent(documentId, NetworkError.API_ERROR);
                    this.eventBus.post(failure);

                    timber.log.Timber.e(ex, "Error mapping DocumentComment JSON response");
                }
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                DocumentEvents.DocumentPermissionLostEvent document_permission_lost = new DocumentEvents.DocumentPermissionLostEvent(documentId);

                //delete seen marker and docs for this set
                this.seenMarkerDao.remove(link);
                this.commentDao.removeByField("parent_id", documentId);

                this.eventBus.post(document_permission_lost);
                break;
            case HttpURLConnection.HTTP_GONE:
                DocumentEvents.DocumentDeletedEvent document_deleted = new DocumentEvents.DocumentDeletedEvent(documentId);

                //delete seen marker and docs for this set
                this.seenMarkerDao.remove(link);
                this.commentDao.removeByField("parent_id", documentId);

                this.eventBus.post(document_deleted);
                break;
            // Every other status, such as 404 or 500, is reported as NETWORK_UNAVAILABLE.
            default:
                DocumentEvents.CommentsErrorEvent error = new DocumentEvents.CommentsErrorEvent(documentId, NetworkError.NETWORK_UNAVAILABLE);
                this.eventBus.post(error);
                break;
        }

    }

}
