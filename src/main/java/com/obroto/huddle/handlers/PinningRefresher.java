/*
 * Refreshes certificate pinning data at most once per 24 hours. When the stored refresh time is
 * missing or old enough, it GETs the pinning list and parses it with Gson. On success it stores
 * the list, applies the pins to the HTTP client and posts an UpstreamHolder; a non-200 status
 * posts PinningRefreshFailed.
 */
package com.obroto.huddle.handlers;

import com.google.gson.Gson;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.CertificateCache;
import com.obroto.huddle.domain.events.PinningRefreshFailed;
import com.obroto.huddle.events.UpstreamHolder;
import com.obroto.huddle.model.PinningInfoList;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class PinningRefresher {
    private final EventBusWrapper eventBus;
    private final HttpClient apiClient;
    private final CertificateCache cacheStore;

    public PinningRefresher(EventBusWrapper eventBus, HttpClient apiClient, CertificateCache cacheStore) {
        this.eventBus = eventBus;
        this.apiClient = apiClient;
        this.cacheStore = cacheStore;
    }

    public void refreshPinning() {
        Date now = new Date();

        Date lastRefresh = cacheStore.getCertificatesTime();
        if (lastRefresh != null) {
            long  diff = now.getTime() - lastRefresh.getTime();
            // toHours truncates, so 23 h 59 min gives 23 and returns early, while 24 h 0 min
            // proceeds. A stored time in the future gives a negative count and also returns.
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            if (hours < 24) return;
        }

        String url = "https://login.service.example/pinning?client_id=YOUR_CLIENT_ID&redirect_uri=app://YOUR_REDIRECT_ID";
        ApiResponse response = apiClient.get(url);
        if (response.getCode() == HttpURLConnection.HTTP_OK) {
            String json = response.getBody();

            Gson gson = new Gson();

            PinningInfoList data = gson.fromJson(json, PinningInfoList.class);
            UpstreamHolder holder = new UpstreamHolder(data);

            // A 200 whose body parses to null stores, applies and posts nothing, not even a
            // failure.
            if (data != null) {
                cacheStore.putCertificates(data);
                apiClient.applyCertificatePins(data);
                eventBus.post(holder);
            }
        } else {
            PinningRefreshFailed failure = new PinningRefreshFailed();
            eventBus.post(failure);
        }
    }
}
