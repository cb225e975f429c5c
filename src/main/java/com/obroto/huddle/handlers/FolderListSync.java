/*
 * Refreshes the list of recent items and reports it on the event bus. The value of the profile's
 * getMimeType() serves as both the metadata key and the request URL. When metadata exists, the
 * cached list is posted before the request. A 200 body replaces the whole list cache, records the
 * response's Last-Modified value and posts the new ItemList; 304 ends quietly. A status of -999
 * posts NETWORK_UNAVAILABLE, and anything else, including a parse error, posts API_ERROR wrapped
 * in an ErrorCodeTag.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.events.ErrorCodeTag;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.json.RecentItemsParser;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.model.ItemList;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import org.json.JSONException;

import java.net.HttpURLConnection;
import java.util.List;

public class FolderListSync {

    private final EventBusWrapper eventBus;
    private final ProfileCache sessionStore;
    private final HttpClient apiClient;

    private final EntityCache<NotificationItem> folderListCache;
    private final EntityCache<NamedItem> folderMetaCache;

    public FolderListSync(EventBusWrapper eventBus, ProfileCache sessionStore, HttpClient apiClient, EntityCache<NamedItem> folderMetaCache, EntityCache<NotificationItem> folderListCache) {
        this.eventBus = eventBus;
        this.sessionStore = sessionStore;
        this.apiClient = apiClient;
        this.folderMetaCache = folderMetaCache;
        this.folderListCache = folderListCache;
    }

    public void syncFolderList() {
        ErrorCodeTag result;
        NetworkError error = NetworkError.API_ERROR;
        String rootId = sessionStore.getProfile().getMimeType();


        ItemList cachedFolder;
        NamedItem meta = folderMetaCache.get(rootId);
        if (meta != null) {
            // folder list cached
            List<NotificationItem> items = folderListCache.getAll();
            cachedFolder = new ItemList(items);
            eventBus.post(cachedFolder);
        }

        // The request always runs, even after the cached post, so a cached and a fresh list may
        // both be posted.
        ApiResponse response = apiClient.get(rootId);
        int status = response.getCode();

        switch (status) {
            case HttpURLConnection.HTTP_OK:
                String json = response.getBody();
                RecentItemsParser parser;
                try {
                    parser = new RecentItemsParser(json);
                    List<NotificationItem> recentItems = parser.parseRecentItems();
                    // Clearing only after parsing succeeds keeps the old list when parsing fails;
                    // clear followed by putAll leaves only the parsed items in the cache.
                    folderListCache.clear();
                    folderListCache.putAll(recentItems);
                    NamedItem entry = new NamedItem(rootId, response.getLastModified());
                    folderMetaCache.put(entry);

                    ItemList itemList = new ItemList(recentItems);
                    eventBus.post(itemList);

                } catch (JSONException e) {
                    result = new ErrorCodeTag(error);
                    eventBus.post(result);
                }
                return;
            // Not modified: the cached list posted above stays current.
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                return;
            case -999:
                result = new ErrorCodeTag(NetworkError.NETWORK_UNAVAILABLE);
                eventBus.post(result);
                return;
            default:
                result = new ErrorCodeTag(error);
                eventBus.post(result);
        }
    }


}
