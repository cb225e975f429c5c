/*
 * Updates a task's status by posting status, title, description and any dates to the task URL with
 * /status appended, then reports the outcome on the event bus keyed by the task URL. A 200
 * rebroadcasts the exact body that was sent. Not found, gone and forbidden responses evict the
 * task from the task cache before announcing it. Network and other failures are posted as
 * NameTypeHandle events carrying a NetworkError.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.actions.UpdateTaskRequest;
import com.obroto.huddle.events.JsonPayload;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.d.keys.LabelKey;
import com.obroto.huddle.g.d.keys.NameKey;
import com.obroto.huddle.g.d.keys.NameTypeHandle;
import com.obroto.huddle.json.HttpDateFormatter;
import com.obroto.huddle.model.FileItem;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;
import java.util.Date;

import logging.core.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskStatusHandler {
    private final EventBusWrapper bus;
    private final HttpClient api;
    private final TaskCache taskCache;


    public TaskStatusHandler(EventBusWrapper bus, HttpClient api, TaskCache tch, EntityCache<FileItem> filesCache) {
        this.bus = bus;
        this.api = api;
        taskCache = tch;
    }

    public void updateStatus(UpdateTaskRequest action) {

        String itemUrl = action.getTaskId();
        String taskStatus = action.getStatus();

        // map the status to the API's string
        String status=null;
        // The status must be non-null for this String switch. An unrecognised value leaves status
        // null, and a null put removes the key, so the request goes out without a status field.
        switch (taskStatus) {
            case "NotStarted":
                status = "NotStarted";
                break;
            case "InProgress":
                status = "InProgress";
                break;
            case "Complete":
                status = "Complete";
                break;
        }

        String entityTitle = action.getTitle();
        String description = action.getDescription();
        Date dueDate = action.getDueDate();
        Date startDate = action.getStartDate();

        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("status", status);
            bodyJson.put("title", entityTitle);
            // A missing description is sent as an empty string rather than left out.
            bodyJson.put("description", description==null ? "" : description);

            if (dueDate != null) {
                String value = new HttpDateFormatter(dueDate).formatDate();
                bodyJson.put("dueDate", value);
            }
            if (startDate != null) {
                String value = new HttpDateFormatter(startDate).formatDate();
                bodyJson.put("plannedStartDate", value);
            }
        } catch (JSONException e) {
            String message = "Failed to construct update task json";
            Logger.error(e, message);
            return;
        }

        // A task URL ending in /tasks/42 is posted to /tasks/42/status, while events and cache
        // keys keep the URL without the suffix.
        String url = itemUrl + "/status";
        ApiResponse response = api.post(url, bodyJson.toString());

        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
                // need to post an event informing others about updated task
                JsonPayload payload = new JsonPayload(itemUrl, bodyJson);
                bus.post(payload);
                break;
            // 404 and 410 share one branch and one event type; 403 also evicts the task but is
            // announced with a different key type.
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_GONE:
                // need to remove task from the cache and inform others
                taskCache.remove(itemUrl);
                NameKey nameKey = new NameKey(itemUrl);
                bus.post(nameKey);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                // need to remove it from the cache and inform others
                taskCache.remove(itemUrl);
                LabelKey idSelectable = new LabelKey(itemUrl);
                bus.post(idSelectable);
                break;
            case -999:
                NameTypeHandle networkUpdate = new NameTypeHandle(itemUrl, NetworkError.NETWORK_UNAVAILABLE);
                bus.post(networkUpdate);
                break;
            default:
                NameTypeHandle error = new NameTypeHandle(itemUrl, NetworkError.API_ERROR);
                bus.post(error);
                break;
        }
    }
}
