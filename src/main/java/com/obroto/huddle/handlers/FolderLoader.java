/*
 * Loads one folder whose code, taken from a JoinAction, is used both as the request URL and as the
 * key in two caches: folderCache holds a NamedItem with the last-modified value and folderStore
 * holds the parsed ItemBundle. A cached bundle is posted before the request when both entries
 * exist. On 200 the body is parsed against the stored profile's entry id, both caches are
 * refreshed and the bundle is posted. 403 and 410 purge both caches and post their own events, and
 * other failures post FolderFailed with a NetworkError reason.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.FolderCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.JoinAction;
import com.obroto.huddle.events.FolderEvent;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.json.FolderParser;
import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import logging.core.Logger;

import org.json.JSONException;

import static com.obroto.huddle.events.NetworkError.API_ERROR;
import static com.obroto.huddle.events.NetworkError.NETWORK_UNAVAILABLE;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_GONE;
import static java.net.HttpURLConnection.HTTP_NOT_MODIFIED;
import static java.net.HttpURLConnection.HTTP_OK;

public class FolderLoader {

    private final FolderCache folderStore;
    private final EventBusWrapper bus;
    private final HttpClient httpClient;
    private final EntityCache<NamedItem> folderCache;
    private final ProfileCache entryRepo;

    public FolderLoader(FolderCache folderStore, EventBusWrapper bus, HttpClient httpClient, EntityCache<NamedItem> folderCache, ProfileCache entryRepo) {
        this.folderStore = folderStore;
        this.bus = bus;
        this.httpClient = httpClient;
        this.folderCache = folderCache;
        this.entryRepo = entryRepo;
    }

    public void loadFolder(JoinAction action) {
        NetworkError apiFailed = API_ERROR;
        String folderCode = action.getCode();
        NamedItem cached = folderCache.get(folderCode);
        // The stored bundle is posted only when a marker exists as well; a bundle without a marker
        // is not replayed.
        if (cached != null) {
            ItemBundle value = folderStore.getFolder(folderCode);
            if (value != null) {
                bus.post(value);
            }
        }
        ApiResponse response = httpClient.get(folderCode);
        int responseCode = response.getCode();
        switch (responseCode) {
            case HTTP_OK:
                try {
                    FolderParser parser = new FolderParser();
                    // The parser needs the entry id of the profile held in entryRepo, so a profile
                    // has to be stored before a folder can be parsed.
                    String entryId = entryRepo.getProfile().getEntryId();
                    ItemBundle itemBundle = parser.parseFolder(response.getBody(), entryId);
                    folderStore.cacheFolder(itemBundle);
                    NamedItem namedItem = new NamedItem(folderCode, response.getLastModified());
                    // Both writes follow a successful parse, and the bundle is stored before its
                    // marker.
                    folderCache.put(namedItem);
                    bus.post(itemBundle);
                } catch (JSONException e) {
                    Logger.error(e, "Error parsing folder json");
                    FolderEvent.FolderFailed putFolder = new FolderEvent.FolderFailed(folderCode, apiFailed);
                    bus.post(putFolder);
                }
                break;
            case HTTP_FORBIDDEN:
                // Removing both entries means the next call for this code posts no cached bundle
                // before its request.
                folderCache.remove(folderCode);
                folderStore.removeFolder(folderCode);
                bus.post(new FolderEvent.FolderForbidden(folderCode));
                break;
            case HTTP_GONE:
                folderCache.remove(folderCode);
                folderStore.removeFolder(folderCode);
                bus.post(new FolderEvent.FolderDeletedEvent(folderCode));
                break;
            // -999: no network connection
            case -999:
                FolderEvent.FolderFailed putFolder = new FolderEvent.FolderFailed(folderCode, NETWORK_UNAVAILABLE);
                bus.post(putFolder);
                break;
            // Nothing is posted here; a cached bundle, if both entries existed, already went out
            // before the request.
            case HTTP_NOT_MODIFIED:
                break;
            default:
                bus.post(new FolderEvent.FolderFailed(folderCode, apiFailed));
        }
    }

}
