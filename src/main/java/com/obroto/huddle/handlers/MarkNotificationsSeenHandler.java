/*
 * Records the id of the last seen notification both locally and on the server. The action's
 * getUserId() value is saved in the notification state store as an OrderedLabel with 0 as its
 * first argument. It is then sent as {"lastNotificationSeen":{"id":...}} in a POST to the cached
 * profile's getPath().
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.MuteAction;
import com.obroto.huddle.model.OrderedLabel;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkNotificationsSeenHandler {

    private final HttpClient httpClient;
    private final ProfileCache session;
    private final NotificationStateStore notificationStore;

    public MarkNotificationsSeenHandler(HttpClient httpClient, ProfileCache session, NotificationStateStore notificationStore) {
        this.httpClient = httpClient;
        this.session = session;
        this.notificationStore = notificationStore;
    }

    public void markNotificationsSeen(MuteAction action) {

        final String timeStamp = action.getUserId();

        OrderedLabel label = new OrderedLabel(0, timeStamp);
        // The local save happens first and does not depend on the server. The POST's response is
        // discarded, so a failed request leaves the local and server state different.
        notificationStore.saveState(label);

        final String uri = session.getProfile().getPath();
        JSONObject json = new JSONObject();
        JSONObject notificationSeen = new JSONObject();
        try {
            notificationSeen.put("id", timeStamp);
            json.put("lastNotificationSeen", notificationSeen);
        } catch (JSONException ex) {
            timber.log.Timber.e(ex, "Error creating json to post notifications seen");
        }

        httpClient.post(uri, json.toString());
    }
}
