/*
 * Serves the bookmark list for a session action, posting stored bookmarks first when remember is
 * set and a cache entry exists for the token. The token is then requested and the status decides
 * what follows. A 200 replaces every stored bookmark and records the response's Last-Modified
 * value under the token. A 304 reposts the stored list, and other statuses post an error holder.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.actions.SessionAction;
import com.obroto.huddle.events.ErrorCodeHolder;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.json.BookmarksParser;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Record;
import com.obroto.huddle.model.RecordList;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BookmarksHandler {

	private final EventBusWrapper bus;
	private final HttpClient network;
	private final EntityCache<NamedItem> cacheEntries;
	private final EntityCache<Record> bookmarks;

	public BookmarksHandler(EventBusWrapper bus, EntityCache<Record> bookmarks, HttpClient network, EntityCache<NamedItem> cacheEntries) {
		this.bus = bus;
		this.network = network;
		this.cacheEntries = cacheEntries;
		this.bookmarks = bookmarks;
	}

	public void fetch(SessionAction signal) {
		NetworkError defaultError = NetworkError.API_ERROR;

		String token = signal.getToken();
		boolean restoreMode = signal.getRemember();

		// Restores only when both conditions hold; for example, remember true with no cache entry
		// for the token skips straight to the request.
		if (cacheEntries.get(token) == null || !restoreMode) {
			// Don't restore
		} else {
			RecordList result = new RecordList(new ArrayList<Record>(bookmarks.getAll()));
			bus.post(result);
		}

		ApiResponse response = network.get(token);

		switch (response.getCode()) {
			// No network connection
			case -999:
				bus.post(new ErrorCodeHolder(NetworkError.NETWORK_UNAVAILABLE));
				break;

			case HttpURLConnection.HTTP_OK:
				try {
					BookmarksParser parser = new BookmarksParser(response.getBody());
					// The body is parsed before clear runs, so a JSON failure keeps the previous
					// bookmarks intact.
					ArrayList<Record> newBookmarks = new ArrayList<Record>(parser.parseBookmarks());
					bookmarks.clear();
					bookmarks.putAll(newBookmarks);
					// This entry is what lets a later fetch with remember set post the stored list
					// before its own request.
					cacheEntries.put(new NamedItem(token, response.getLastModified()));

					RecordList list = new RecordList(newBookmarks);
					bus.post(list);
				} catch (JSONException e) {
					Timber.d("Error parsing bookmarks json");
					bus.post(new ErrorCodeHolder(defaultError));
				}
				break;

			case HttpURLConnection.HTTP_NOT_MODIFIED:
				RecordList list = new RecordList(new ArrayList<Record>(bookmarks.getAll()));
				bus.post(list);
				break;

			default:
				bus.post(new ErrorCodeHolder(defaultError));
		}
	}
}
