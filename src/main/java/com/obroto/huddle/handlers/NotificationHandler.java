/*
 * Fetches the unseen-notification summary from a path stored on the cached profile and spreads it
 * through the app. A 200 response is parsed into an OrderedLabel. That state is persisted in the
 * notification state store, paired with the response's last-modified value in the last-seen cache,
 * and posted on the event bus. A 304 response instead reposts the state saved by an earlier 200,
 * so the store must have been filled at least once before that branch has anything to post.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.SubscribeAction;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.OrderedLabel;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;

import logging.core.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHandler {
    private final EventBusWrapper bus;
    private final ProfileCache session;
    private final HttpClient api;
    private final NotificationStateStore notificationStore;
    private final EntityCache<NamedItem> lastSeenCache;

    public NotificationHandler(EventBusWrapper bus,
                               ProfileCache sessionCache,
                               HttpClient httpClient,
                               NotificationStateStore notificationStore,
                               EntityCache<NamedItem> lastSeenCache) {
        this.bus = bus;
        this.session = sessionCache;
        this.api = httpClient;
        this.notificationStore = notificationStore;
        this.lastSeenCache = lastSeenCache;
    }

    public void refresh() {

        // Precondition: a profile must be cached, because its path is read without a null check.
        EntryRecord profile = session.getProfile();
        String url = profile.getPath();

        ApiResponse response = api.get(url);

        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
                try {
                    // parse the API's payload for the ID of the last seen notification
                    // and for the number of unread notifications
                    String body = response.getBody();
                    JSONObject notifications = new JSONObject(body);

                    // The last-seen block is optional and leaves the id null when it is absent,
                    // but unseenCount is required. If unseenCount is missing, getInt throws, the
                    // catch below logs it, and nothing is saved, cached or posted.
                    String lastSeenId;
                    if (notifications.has("lastNotificationSeen")) {
                        JSONObject lastSeen = notifications.getJSONObject("lastNotificationSeen");
                        lastSeenId = lastSeen.getString("id");
                    } else {
                        lastSeenId = null;
                    }

                    int count = notifications.getInt("unseenCount");
                    OrderedLabel state = new OrderedLabel(count, lastSeenId);

                    // store the state, cache the response's last-modified marker
                    // and post the state to notify others
                    notificationStore.saveState(state);
                    NamedItem lastSeenEntry = new NamedItem(url, response.getLastModified());
                    lastSeenCache.put(lastSeenEntry);
                    bus.post(state);
                    // A SubscribeAction(false) follows the state post only when the state's order
                    // is positive, for example 3 but not 0.
                    if (state.getOrder() > 0) {
                        bus.post(new SubscribeAction(false));
                    }
                } catch (JSONException e) {
                    Logger.error(e, "Error deserialising unseen notifications");
                }
                break;
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                // we have last seen cached
                OrderedLabel state = notificationStore.getState();
                bus.post(state);
                break;
            // Any other code, such as 500, is only logged, and listeners receive nothing.
            default:
                Logger.warn("Unexpected Response from unseen notification api: %d", response.getCode());
        }
    }
}
