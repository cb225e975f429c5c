/*
 * Builds a list of notifications by walking a paged feed whose start URL is the stored profile's
 * thumbUrl. With a cache marker for that URL, stored notifications seed the list. Without one, the
 * method first fetches the last-seen position and unseen count, saves them, and later marks
 * notifications read from the last-seen one onward. Pages are fetched and merged until a known id,
 * a 304, a failure, the end of the archive links, or 50 new items. On success the page markers are
 * saved, the notification cache is written if anything was new, and the list is posted.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.NotificationStateStore;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.actions.SubscribeAction;
import com.obroto.huddle.comparators.ReverseKeyComparator;
import com.obroto.huddle.events.ErrorCodeValue;
import com.obroto.huddle.json.NotificationParser;
import com.obroto.huddle.model.EntryRecord;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Notification;
import com.obroto.huddle.model.OrderedLabel;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import static com.obroto.huddle.events.NetworkError.API_ERROR;
import static com.obroto.huddle.events.NetworkError.NETWORK_UNAVAILABLE;
import static java.net.HttpURLConnection.HTTP_NOT_MODIFIED;
import static java.net.HttpURLConnection.HTTP_OK;

public class NotificationFeedLoader {

    private final ProfileCache entryRepo;
    private final EventBusWrapper bus;
    private final HttpClient httpClient;
    private final EntityCache<NamedItem> feedCache;
    private final EntityCache<Notification> activityCache;
    private final NotificationStateStore notificationStore;
    /**
     * Reset at the start of each load and incremented per new item. The loop limit and the decision
     * to save both read this per-load total.
     */
    private int newCount = 0;

    public NotificationFeedLoader(ProfileCache entryRepo, EventBusWrapper bus, HttpClient httpClient, EntityCache<NamedItem> feedCache, EntityCache<Notification> activityCache, NotificationStateStore notificationStore) {
        this.entryRepo = entryRepo;
        this.bus = bus;
        this.httpClient = httpClient;
        this.feedCache = feedCache;
        this.activityCache = activityCache;
        this.notificationStore = notificationStore;
    }

    /**
     * Picks the NetworkError for a failed response: -999 gives NETWORK_UNAVAILABLE, and every
     * other code gives API_ERROR, including 200 when this is called after a parse failure.
     */
    private void reportError(ApiResponse response) {
        // -999: no network connection
        if (response.getCode() != -999) {
            ErrorCodeValue error = new ErrorCodeValue(API_ERROR);
            bus.post(error);
        } else {
            ErrorCodeValue error = new ErrorCodeValue(NETWORK_UNAVAILABLE);
            bus.post(error);
        }
    }

    public void loadNotifications(SubscribeAction action) {
        newCount = 0;
        EntryRecord entryRecord = entryRepo.getProfile();
        String url = entryRecord.getThumbUrl();
        // When true, the cached list is posted before any page is fetched, in addition to the
        // final post.
        boolean loader = action.getSubscribed();
        boolean reset = false;
        List<Notification> notifications = new ArrayList<>();
        NamedItem cached = feedCache.get(url);
        if (cached == null) {
            reset = true;
        }
        String lastSeen = null;
        if (!reset) {
            List<Notification> cachedNotifications = activityCache.getAll();
            Collections.sort(cachedNotifications, new ReverseKeyComparator());
            notifications = new ArrayList<>(cachedNotifications);
            if (loader) {
                bus.post(notifications);
            }
        } else {
            // With no feed marker, the last-seen state comes from the profile's path URL. A
            // failure here is reported but does not stop the feed walk, and on a code other than
            // 200 or 304 lastSeen stays null, so nothing is marked read.
            String lastSeenUrl = entryRecord.getPath();
            ApiResponse response = httpClient.get(lastSeenUrl);
            switch (response.getCode()) {
                case HTTP_OK:
                    try {
                        JSONObject json = new JSONObject(response.getBody());
                        if (json.has("lastNotificationSeen")) {
                            lastSeen = json.getJSONObject("lastNotificationSeen").getString("id");
                        }
                        // unseenCount is required: without it getInt throws, and neither the state
                        // nor the marker is saved. lastNotificationSeen is optional.
                        int unread = json.getInt("unseenCount");
                        OrderedLabel last = new OrderedLabel(unread, lastSeen);
                        notificationStore.saveState(last);
                        NamedItem newLastPosition = new NamedItem(lastSeenUrl, response.getLastModified());
                        feedCache.put(newLastPosition);
                    } catch (JSONException e) {
                        Logger.error(e, "Error parsing last notifications");
                        reportError(response);
                    }
                    break;
                case HTTP_NOT_MODIFIED:
                    // On 304 the label saved by an earlier 200 is reused as the last-seen id.
                    lastSeen = notificationStore.getState().getLabel();
                    break;
                default:
                    reportError(response);
            }
        }
        // Holds a marker for every page fetched with 200 in this load. They are saved only if the
        // whole walk succeeds, so a failed walk leaves the earlier markers as they were.
        List<NamedItem> trace = new ArrayList<>();
        boolean failed = false;
        // Follow the archive links until a known notification, 50 new ones or the end of the feed.
        while (true) {
            ApiResponse response = httpClient.get(url);
            boolean loaded = false;
            if (response.getCode() == HTTP_OK) {
                NamedItem notificationItem = new NamedItem(url, response.getLastModified());
                // The page is traced before parsing; a parse failure still sets failed, and then
                // no trace entry is saved.
                trace.add(notificationItem);
                try {
                    NotificationParser parser = new NotificationParser(response.getBody());
                    List<Notification> parsed = parser.parseNotifications();
                    for (Notification item : parsed) {
                        boolean isPresent = false;
                        // Linear id check against the whole list. On the reset path the list
                        // starts empty, so every parsed item counts as new until a page repeats
                        // one.
                        for (Notification existing : notifications) {
                            if (existing.getId().equals(item.getId())) {
                                isPresent = true;
                                break;
                            }
                        }
                        if (!isPresent) {
                            newCount++;
                            notifications.add(item);
                        } else {
                            // Items are taken in page order, and the first known id stops the
                            // page. Items after it on that page are skipped, and the walk ends
                            // once this page is done.
                            loaded = true;
                            break;
                        }
                    }
                    // The previous-archive link is read even when a known id was found; a null
                    // link ends the walk.
                    url = parser.getPrevArchiveLink();
                } catch (JSONException e) {
                    Logger.error(e, "Error parsing notification feed");
                    ErrorCodeValue error = new ErrorCodeValue(API_ERROR);
                    bus.post(error);
                    failed = true;
                }
            } else {
                if (response.getCode() == HTTP_NOT_MODIFIED) {
                    loaded = true;
                } else {
                    reportError(response);
                    failed = true;
                }
            }

            // The limit is checked only after a whole page, so newCount can pass 50. With 30 new
            // items per page, the first page leaves 30, the second brings it to 60, and the walk
            // stops.
            if (!(newCount < 50 && url != null && !loaded && !failed)) break;
        }
        Collections.sort(notifications, new ReverseKeyComparator());
        // Sorting first means the 50 kept are the first 50 by ReverseKeyComparator; in the example
        // above, 60 items shrink to 50 in a new list detached from the old one.
        if (notifications.size() >= 50) {
            notifications = new ArrayList<>(notifications.subList(0, 50));
        }
        if (reset && lastSeen != null) {
            boolean state = false;
            // Once the last-seen id is met, state stays true, so that notification and every one
            // after it in sorted order are marked read; if the id is not in the list, none are.
            for (Notification notification : notifications) {
                if (notification.getId().equals(lastSeen)) {
                    state = true;
                }
                if (state) {
                    notification.markRead();
                }
            }
        }
        // On failure nothing is saved or posted: no page markers, no cache write and no final
        // list.
        if (!failed) {
            for (NamedItem item : trace) {
                feedCache.put(item);
            }
            // The cache is not cleared first. It is written only when this load has counted
            // new items.
            if (newCount > 0) {
                activityCache.putAll(notifications);
            }
            bus.post(notifications);
        }
    }

}
