/*
 * Loads the activity feed, optionally showing cached entries first, then fetches up to 100
 * activities. loadActivityFeed posts the cached list at once if allowed, then posts either the
 * fetched result or an ErrorCodeBox. mergeActivities decides whether the posted list is the API
 * list, the unchanged cache, or the cache with newer API entries placed ahead of it.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.actions.NotificationsAction;
import com.obroto.huddle.events.ErrorCodeBox;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.json.ActivityParser;
import com.obroto.huddle.model.Activity2;
import com.obroto.huddle.model.ItemGroup;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;

public class LoadActivityFeedHandler {

    private final EventBusWrapper eventBus;
    private final HttpClient httpClient;
    private final EntityCache<Activity2> activities;

    public LoadActivityFeedHandler(EventBusWrapper eventBus, HttpClient httpClient, EntityCache<Activity2> activities) {
        this.eventBus = eventBus;
        this.httpClient = httpClient;
        this.activities = activities;
    }

    // Prepends the newer API entries to the cached list when the cached head is found in the API list
    private ItemGroup mergeActivities(ArrayList<Activity2> apiList, ArrayList<Activity2> cachedList) {

        if (cachedList.isEmpty() || apiList.isEmpty()) {
            return new ItemGroup(apiList, "api_list", 0);
        }

        final Activity2 topCachedActivity = cachedList.get(0);

        // Equal heads mean the API page holds nothing newer than the cache, so the cached list is
        // reused unchanged.
        if (apiList.get(0).getId().equals(topCachedActivity.getId())) {
            return new ItemGroup(cachedList, "unmodified_list", 0);
        }

        // Example: API ids [E,D,C,B] and cached [C,B,A]. The cached head C is found at i=2, so j
        // runs 1 then 0, inserting D and then E at index 0. That gives [E,D,C,B,A] with offset 2,
        // the number of new entries. cachedList is modified in place.
        for (int i = 0; i < apiList.size(); i++) {
            if (apiList.get(i).getId().equals(topCachedActivity.getId())) {
                for (int j = i - 1; j >= 0; j--) {
                    cachedList.add(0, apiList.get(j));
                }

                return new ItemGroup(cachedList, "compiled_list", i);
            }
        }

        // If the cached head is absent from the API page, the two lists cannot be joined, and the
        // API list is used alone.
        return new ItemGroup(apiList, "api_list", 0);
    }

    public void loadActivityFeed(NotificationsAction action) {

        final boolean showCached = action.getEnabled();
        final NetworkError apiError = NetworkError.API_ERROR;
        // A copy is taken before the fetch, so the activities.clear() further down cannot empty
        // the list that mergeActivities works on.
        final ArrayList<Activity2> cachedList = new ArrayList<>(activities.getAll());

        // The cached list is posted only when the action enables it and there is something to
        // show. Listeners may then receive two ItemGroup events, this one and the fetched one.
        if (showCached && !cachedList.isEmpty()) {
            ItemGroup group = new ItemGroup(cachedList, "memory_list", 0);
            eventBus.post(group);
        }

        ApiResponse response = httpClient.get("https://api.collab.example/notifications/activities?count=100");
        int code = response.getCode();

        switch (code) {
            // The code -999 is mapped to NETWORK_UNAVAILABLE. Every other non-200 code falls to
            // the generic API error.
            case -999: {
                ErrorCodeBox error = new ErrorCodeBox(NetworkError.NETWORK_UNAVAILABLE);
                eventBus.post(error);
                return;
            }
            case HttpURLConnection.HTTP_OK: {
                try {
                    ActivityParser parser = new ActivityParser(response.getBody());
                    final ArrayList<Activity2> apiList = parser.parseActivities();
                    // Clearing happens only after parsing succeeds, so a JSON error leaves the old
                    // cache intact. The cache then receives apiList alone, while the posted group
                    // may be the longer merged list.
                    activities.clear();
                    ItemGroup group = mergeActivities(apiList, cachedList);
                    activities.putAll(apiList);
                    eventBus.post(group);
                }
                catch (JSONException ex) {
                    timber.log.Timber.e(ex, "Error parsing activity feed");
                    ErrorCodeBox error = new ErrorCodeBox(apiError);
                    eventBus.post(error);
                }

                return;
            }
            default: {
                ErrorCodeBox error = new ErrorCodeBox(apiError);
                eventBus.post(error);
            }
        }
    }
}
