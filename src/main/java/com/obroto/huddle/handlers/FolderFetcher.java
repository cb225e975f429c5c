/*
 * Fetches one folder named by a LoadWorkspaceCommand and keeps three caches in step with the
 * server's answer. When the metadata cache holds the command's URL, any stored folder with that
 * name is posted first, and the GET then always runs. A 200 body is parsed and stored, and its
 * Last-Modified value is recorded under both the URL and the folder's head id before the folder is
 * posted. A 403 or 410 purges the URL metadata, the stored folder and the folder-list entry, then
 * posts ForbiddenFolder or RevokedFolder. A 304 posts nothing further, and other statuses post a
 * FolderError.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.FolderCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.LoadWorkspaceCommand;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.FolderEvent.FolderError;
import com.obroto.huddle.g.d.revocations.ForbiddenFolder;
import com.obroto.huddle.g.d.revocations.RevokedFolder;
import com.obroto.huddle.json.FolderParser;
import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;

import logging.core.Logger;

import org.json.JSONException;

public class FolderFetcher {
    private final FolderCache folderStore;
    private final EventBusWrapper eventBus;
    private final HttpClient apiClient;
    private final EntityCache<NamedItem> folderMetaCache;
    private final EntityCache<Choice> folderListCache;
    private final ProfileCache sessionStore;

    public FolderFetcher(FolderCache folderStore, EventBusWrapper eventBus, HttpClient apiClient, EntityCache<NamedItem> folderMetaCache, EntityCache<Choice> folderListCache, ProfileCache sessionStore) {
        this.folderStore = folderStore;
        this.eventBus = eventBus;
        this.apiClient = apiClient;
        this.folderMetaCache = folderMetaCache;
        this.folderListCache = folderListCache;
        this.sessionStore = sessionStore;
    }

    public void fetchFolder(LoadWorkspaceCommand action) {
        // Used for parse failures and for any status not handled below; -999 is the only status
        // given NETWORK_UNAVAILABLE instead.
        NetworkError error = NetworkError.API_ERROR;
        ItemBundle cachedFolder;

        String name = action.getName();
        String url = action.getUrl();

        // Metadata is keyed by URL but the stored folder is looked up by name, so a metadata hit
        // with no stored folder posts nothing.
        NamedItem meta = folderMetaCache.get(url);
        if (meta != null) {
            // folder cached
            cachedFolder = folderStore.findFolderByName(name);
            if (cachedFolder != null) {
                eventBus.post(cachedFolder);
            }
        }

        // The request runs even after a cached post, so subscribers may receive the same folder
        // twice, first the cached copy and then the fresh one.
        ApiResponse response = apiClient.get(url);
        FolderError result;
        int status = response.getCode();
        switch (status) {
            case HttpURLConnection.HTTP_OK:
                String json = response.getBody();
                FolderParser parser;
                try {
                    parser = new FolderParser();
                    // The session profile must be present here, since its entry id is read without
                    // a null check.
                    ItemBundle folder = parser.parseFolder(json, sessionStore.getProfile().getEntryId());
                    folderStore.cacheFolder(folder);

                    // Recording the version under both keys lets later lookups by URL or by head
                    // id find it; both entries share one value.
                    String version = response.getLastModified();
                    NamedItem entry;
                    entry = new NamedItem(url, version);
                    folderMetaCache.put(entry);

                    entry = new NamedItem(folder.getHead().getId(), version);
                    folderMetaCache.put(entry);
                    eventBus.post(folder);

                } catch (JSONException e) {
                    Logger.error(e, "Error parsing root folder json");
                    result = new FolderError(name, error);
                    eventBus.post(result);
                }
                return;
            // Not modified: the copy posted above, if any, stays current.
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                return;
            case HttpURLConnection.HTTP_FORBIDDEN:
                ForbiddenFolder status403;
                status403 = new ForbiddenFolder(name);
                // Removing the URL metadata means the next fetch of this URL posts no cached copy
                // before its request.
                folderMetaCache.remove(url);
                cachedFolder = folderStore.findFolderByName(name);
                if (cachedFolder != null) {
                    folderStore.removeFolder(cachedFolder.getHead().getId());
                }
                folderListCache.remove(name);
                eventBus.post(status403);
                return;
            case HttpURLConnection.HTTP_GONE:
                RevokedFolder status410;
                status410 = new RevokedFolder(name);
                // Same purge as the 403 branch; only the posted outcome type differs.
                folderMetaCache.remove(url);
                cachedFolder = folderStore.findFolderByName(name);
                if (cachedFolder != null) {
                    folderStore.removeFolder(cachedFolder.getHead().getId());
                }
                folderListCache.remove(name);
                eventBus.post(status410);
                return;
            case -999:
                result = new FolderError(name, NetworkError.NETWORK_UNAVAILABLE);
                eventBus.post(result);
                return;
            default:
                result = new FolderError(name, error);
                eventBus.post(result);
        }
    }
}
