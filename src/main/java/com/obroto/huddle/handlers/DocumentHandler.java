/*
 * Loads a document by the action's user id, posting any stored Message first and then refreshing
 * it. On a 200 the document is parsed with the current profile's entry id, and its comments are
 * fetched from the document's path and stored or reported. The document is then stored and posted,
 * whatever the comments outcome. A 403 or 410 removes the document and its link record. After the
 * switch, the Last-Modified value of the first response updates or clears the sync entry for the
 * id.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.FollowAction;
import com.obroto.huddle.events.DocumentEvents;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.json.DocumentCommentsParser;
import com.obroto.huddle.json.DocumentParser;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.model.PinnedHosts;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.Arrays;

import org.json.JSONException;

/**
 * Retrieve the document's details and then its comments associated to it and persist them in database.
 * Retrieve an existing document from the database and send it to the ui.
 */
public class DocumentHandler {

	private final EntityCache<Message> documents;
	private final HttpClient network;
	private final EventBusWrapper bus;
	private final EntityCache<NamedItem> cacheEntries;
	private final ProfileCache session;
	private final EntityCache<Event> comments;
	private final EntityCache<NotificationItem> links;

	public DocumentHandler(EntityCache<Message> documents, HttpClient network, EventBusWrapper bus, EntityCache<NamedItem> cacheEntries,
                           ProfileCache session, EntityCache<NotificationItem> links, EntityCache<Event> comments) {
		this.documents = documents;
		this.network = network;
		this.bus = bus;
		this.cacheEntries = cacheEntries;
		this.session = session;
		this.links = links;
		this.comments = comments;
	}

	/**
	 * Looks up the NotificationItem for the id, sends a delete request for its getLastSeen value,
	 * then drops the record; it does nothing when no link is stored.
	 */
	private void deleteLocalFile(String id) {
		NotificationItem link = links.get(id);
		if (link != null) {
			network.delete(link.getLastSeen());
			links.remove(link.getId());
		}
	}

	public void fetch(FollowAction itemSelectedSignal) {
		NetworkError defaultError = NetworkError.API_ERROR;
		NetworkError networkError = NetworkError.NETWORK_UNAVAILABLE;
		String id = itemSelectedSignal.getUserId();

		// Restore view with cache from storage, if any
		Message doc = documents.get(id);
		if (doc != null) {
			bus.post(doc);
		}

		String lastSync = null;
		// The id is itself the request target, and the same string keys the documents, links and
		// sync entries.
		ApiResponse result = network.get(id);

		switch (result.getCode()) {
			// No network connection
			case -999:
				bus.post(new DocumentEvents.DocumentError(id, networkError));
				break;

			case HttpURLConnection.HTTP_OK:
				try {
					// Parsing uses the entry id of the current profile taken from session.
					Message documentSet = new DocumentParser(result.getBody(), session.getProfile().getEntryId()).parseDocument();

					// The comments request runs only after the document has parsed, and it uses
					// the path from the parsed Message.
					ApiResponse commentResult = network.get(documentSet.getPath());
					switch (commentResult.getCode()) {
						case HttpURLConnection.HTTP_OK:
							try {
								DocumentCommentsParser parser = new DocumentCommentsParser();
								PinnedHosts approvalSet = parser.parseDocumentComments(commentResult.getBody());
								// Stored comments are replaced by parent_id, taken from the parsed
								// set's name, and a marker entry is written under the document
								// path.
								comments.removeByField("parent_id", approvalSet.getName());
								comments.putAll(Arrays.asList(approvalSet.getPins()));
								cacheEntries.put(new NamedItem(documentSet.getPath(), "document comments seen"));
								bus.post(approvalSet);
							} catch (JSONException e) {
								bus.post(new DocumentEvents.CommentsErrorEvent(id, defaultError));
								Timber.e(e, "Error mapping DocumentComment JSON response");
							}
							break;

						case HttpURLConnection.HTTP_FORBIDDEN:
							DocumentEvents.DocumentPermissionLostEvent permissionError = new DocumentEvents.DocumentPermissionLostEvent(id);
							cacheEntries.remove(documentSet.getPath());
							// A comments 403 or 410 clears the comments and their marker but does
							// not remove the document itself, which is still stored and posted
							// below.
							comments.removeByField("parent_id", id);
							bus.post(permissionError);
							break;

						case HttpURLConnection.HTTP_GONE:
							DocumentEvents.DocumentDeletedEvent deletedError = new DocumentEvents.DocumentDeletedEvent(id);
							cacheEntries.remove(documentSet.getPath());
							comments.removeByField("parent_id", id);
							bus.post(deletedError);
							break;

						default:
							DocumentEvents.CommentsErrorEvent defaultErrorEvent = new DocumentEvents.CommentsErrorEvent(id, networkError);
							bus.post(defaultErrorEvent);
					}

					// This runs after every comment outcome, so the comment event, if any, reaches
					// the bus before the document.
					documents.put(documentSet); // Update the cache with the new document and post it on the bus.
					bus.post(documentSet);
				} catch (JSONException e) {
					Timber.e(e, "Error parsing document response");
					bus.post(new DocumentEvents.DocumentError(id, defaultError));
					// The return skips the Last-Modified step below, so the sync entry for the id
					// stays removed.
					cacheEntries.remove(id);
					return;
				}
				break;

			case HttpURLConnection.HTTP_NOT_MODIFIED:
				// Not modified: the restored document stays
				break;

			case HttpURLConnection.HTTP_FORBIDDEN:
				documents.remove(id);
				deleteLocalFile(id);
				bus.post(new DocumentEvents.DocumentPermissionLostEvent(id));
				break;

			case HttpURLConnection.HTTP_GONE:
				documents.remove(id);
				deleteLocalFile(id);
				bus.post(new DocumentEvents.DocumentDeletedEvent(id));
				break;

			default:
				bus.post(new DocumentEvents.DocumentError(id, defaultError));
				break;
		}

		// This runs for every status, errors included, but not after a document that fails to
		// parse. A response without Last-Modified removes the sync entry for this id.
		lastSync = result.getLastModified();
		if (lastSync != null) {
			// Mark the cache entry as synchronized
			cacheEntries.put(new NamedItem(id, lastSync));
		} else {
			cacheEntries.remove(id);
		}
	}
}
