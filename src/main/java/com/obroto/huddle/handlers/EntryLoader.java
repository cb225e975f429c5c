/*
 * Loads the workspace entry from one fixed endpoint, first replaying any cached copy on the event
 * bus and then fetching fresh data. A NamedItem in the sync cache, keyed by the endpoint URL,
 * marks that a cached copy exists; the Choice list lives in entryStore and the EntryRecord in
 * entryRepo. On HTTP 200 the response is parsed, all three caches and the passcode flag are
 * updated, and the new choices and record are posted. Other outcomes post an ErrorCodeRef, except
 * 304, which posts nothing beyond the cached replay.
 */
package com.obroto.huddle.handlers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.PasscodeManager;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.CacheCleared;
import com.obroto.huddle.events.ErrorCodeRef;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.json.ProfileParser;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.model.Marker;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.util.List;

import logging.core.Logger;

import org.json.JSONException;

import static com.obroto.huddle.events.NetworkError.API_ERROR;
import static com.obroto.huddle.events.NetworkError.NETWORK_UNAVAILABLE;
import static java.net.HttpURLConnection.HTTP_NOT_MODIFIED;
import static java.net.HttpURLConnection.HTTP_OK;

public class EntryLoader {

    private final EntityCache<NamedItem> sync;
    private final ProfileCache entryRepo;
    private final EventBusWrapper bus;
    private final HttpClient httpClient;
    private final EntityCache<Choice> entryStore;
    private final Marker user;
    private final PasscodeManager localStore;

    public EntryLoader(EntityCache<NamedItem> sync, ProfileCache entryRepo, EntityCache<Choice> entryStore, EventBusWrapper bus, HttpClient httpClient, Marker user, PasscodeManager passcodeManager) {
        this.sync = sync;
        this.entryRepo = entryRepo;
        this.entryStore = entryStore;
        this.bus = bus;
        this.httpClient = httpClient;
        this.user = user;
        localStore = passcodeManager;
    }

    public void loadEntry() {
        NetworkError apiFailed = API_ERROR;
        // Cached choices go out as an array before the network call, so listeners get data at
        // once; the same two event types are posted again after a 200.
        if (sync.get("https://api.teamspace.example/entry") != null) {
            List<Choice> cachedChoices = entryStore.getAll();
            Choice[] choices = cachedChoices.toArray(new Choice[cachedChoices.size()]);
            bus.post(choices);

            EntryRecord cachedRecord = entryRepo.getProfile();
            if (cachedRecord != null) {
                bus.post(cachedRecord);
            } else {
                // Choices were posted but no profile is stored, so the marker is dropped; on the
                // next call the cached branch is skipped unless a 200 has written the marker
                // again.
                sync.remove("https://api.teamspace.example/entry");
            }
        }
        ApiResponse response = httpClient.get("https://api.teamspace.example/entry");
        switch (response.getCode()) {
            case HTTP_OK:
                try {
                    ProfileParser parser = new ProfileParser(response.getBody());
                    List<Choice> loadedEntries = parser.parseWorkspaces();
                    // Clearing before putAll replaces the stored choices outright, so choices
                    // missing from the new response do not stay in the store.
                    entryStore.clear();
                    entryStore.putAll(loadedEntries);
                    final Choice[] choicesArray = loadedEntries.toArray(new Choice[loadedEntries.size()]);
                    EntryRecord entryRecord = parser.parseProfile();
                    entryRepo.putProfile(entryRecord);
                    // The marker keeps the response's last-modified value under the endpoint URL
                    // and is written only after both parse calls have returned.
                    NamedItem namedItem = new NamedItem("https://api.teamspace.example/entry", response.getLastModified());
                    sync.put(namedItem);
                    // Sets the Crashlytics user id to the entry title with a fixed suffix
                    // appended.
                    FirebaseCrashlytics.getInstance().setUserId(entryRecord.getEntryTitle() + "uklive");
                    // The passcode requirement follows the parser's mobile PIN flag on each
                    // successful load.
                    localStore.setPasscodeRequired(parser.isMobilePinEnabled());
                    // Events are posted only after every cache write above has run.
                    bus.post(choicesArray);
                    bus.post(entryRecord);
                    if (!f.a.d_2.a(0, "Task clear local cache")) {
                        CacheCleared result = new CacheCleared();
                        bus.post(result);
                        f.a.d_2.f("Task clear local cache");
                    }
                } catch (JSONException e) {
                    // Any JSONException from the parse steps lands here; store writes made before
                    // the failing step are not undone.
                    Logger.error(e, "Error parsing entry response");
                    ErrorCodeRef result = new ErrorCodeRef(apiFailed);
                    bus.post(result);
                }
                break;
            // -999: no network connection
            case -999:
                ErrorCodeRef result = new ErrorCodeRef(NETWORK_UNAVAILABLE);
                bus.post(result);
                break;
            // 304: the cached data posted above is still current.
            case HTTP_NOT_MODIFIED:
                break;
            // Every other code is reported as an API error.
            default:
                ErrorCodeRef error = new ErrorCodeRef(apiFailed);
                bus.post(error);
        }
    }

}
