/*
 * Decides whether the app must be force-updated by comparing a minimum version code against 60247.
 * The check first uses the value cached in preferences, then, if the cached check is stale, a
 * manifest fetched over HTTP. A fresh manifest updates both preference entries and posts either a
 * force-update or a dismiss event.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.core.events.ForceUpdateDismissEvent;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.frontend.time.Clock;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.security.prefs.SecurePreferences;

import java.net.HttpURLConnection;

import logging.core.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckHandler {

    private final HttpClient api;
    private final EventBusWrapper bus;
    private final SecurePreferences preferences;
    private final Clock clock;

    public VersionCheckHandler(HttpClient api, EventBusWrapper bus, SecurePreferences prefs,
                               Clock clock) {
        this.api = api;
        this.bus = bus;
        this.preferences = prefs;
        this.clock = clock;
    }

    public void checkForUpdate() {
        // compare the stored version code with this build's (60247)
        String code = preferences.get("version_code", "-1");
        // Both preference values must parse as numbers, since a non-numeric stored value throws
        // NumberFormatException; the -1 default keeps a first run below 60247, so no event is
        // posted from the cache.
        int versionCode = Integer.valueOf(code);
        // A cached code above 60247 posts ForceUpdateEvent before any network work, so the prompt
        // is raised even when the later request fails.
        if (versionCode > 60247) {
            ForceUpdateEvent updateEvent = new ForceUpdateEvent();
            bus.post(updateEvent);
        }

        String time = preferences.get("last_updated", "-1");
        long lastChecked = Long.valueOf(time);
        // already checked within the last hour
        if (clock.isAgeUpdatable(lastChecked)) {
            return;
        }

        ApiResponse response = api.get("https://public.workspace.example/apps/mobile-android/uk/manifest.json");

        switch (response.getCode()) {
            // With no network nothing is stored, so last_updated keeps its earlier value.
            case -999:
                break;
            case HttpURLConnection.HTTP_OK:
                // need to parse the response to get latest version code
                String body = response.getBody();
                try {
                    JSONObject json = new JSONObject(body);
                    int newCode = json.getInt("last_good_app_version_code");
                    // Both values are saved before the event is posted; if the key is missing,
                    // getInt throws first and neither preference changes.
                    preferences.put("version_code", Integer.toString(newCode));
                    preferences.put("last_updated", Long.toString(clock.getCurrentTime()));
                    // 60248 posts ForceUpdateEvent; 60247 or lower posts ForceUpdateDismissEvent.
                    if (newCode > 60247) {
                        ForceUpdateEvent updateEvent = new ForceUpdateEvent();
                        bus.post(updateEvent);
                    } else {
                        ForceUpdateDismissEvent upToDateEvent = new ForceUpdateDismissEvent();
                        bus.post(upToDateEvent);
                    }
                } catch (JSONException e) {
                    Logger.error(e, "Malformed Json from server");
                }
                break;
        default:
            Logger.warn("Unexpected response from server %s", response.getCode());
        }

    }
}
