/*
 * Creates or edits a task by building a JSON body from a MeetingAction and posting it, with the
 * action's origin choosing between two body shapes and two target URLs. In ADD mode, dates are
 * plain strings, assignees form a single links array, and the URL is derived from the status id.
 * Otherwise, each date is wrapped as {"newValue": ...}, assignees are split into add and remove
 * arrays, and the action's description supplies the URL. The outcome is reported only as events on
 * the bus: a success key, or a TypeOnlyKey carrying a NetworkError.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.actions.MeetingAction;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.d.keys.IdentityKey;
import com.obroto.huddle.g.d.keys.TypeOnlyKey;
import com.obroto.huddle.json.HttpDateFormatter;
import com.obroto.huddle.model.FileItem;
import com.obroto.huddle.frontend.fragments.BaseTaskFragment;
import com.obroto.huddle.infrastructure.EventBusWrapper;

import java.net.HttpURLConnection;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskSaveHandler {

    private final EventBusWrapper bus;
    private final HttpClient api;


    public TaskSaveHandler(EventBusWrapper bus, HttpClient api, TaskCache tch,
                           EntityCache<FileItem> filesCache) {
        this.bus = bus;
        this.api = api;
    }

    public void saveTask(MeetingAction action) {

        String status = action.getStatus().getId();
        // Keeps the status id from its last slash onward, slash included: "/workspaces/123" gives
        // "/123", which the ADD URL appends. The id must contain a slash, because lastIndexOf
        // returns -1 otherwise and substring(-1) throws.
        String entityPath = status.substring(status.lastIndexOf("/"));
        String itemId = action.getId();

        String huddleStatus = null;
        // Switching on a String requires a non-null id. Any id other than the three listed leaves
        // huddleStatus null, and putting a null value removes the key, so the body then carries no
        // status.
        switch (itemId) {
            case "NotStarted":
                huddleStatus = "NotStarted";
                break;
            case "InProgress":
                huddleStatus = "InProgress";
                break;
            case "Complete":
                huddleStatus = "Complete";
                break;
        }

        String entityTitle = action.getTitle();
        String description = action.getLocation();
        Date dueDate = action.getStartDate();;
        Date startDate = action.getEndDate();;

        JSONObject bodyJson = new JSONObject();

        JSONObject json;

        try {
            bodyJson.put("type", "todo");
            bodyJson.put("title", entityTitle);
            bodyJson.put("status", huddleStatus);
            bodyJson.put("description", description == null ? "" : description);

            if (dueDate != null) {
                String value = new HttpDateFormatter(dueDate).formatDate();
                // An edit sends only the new value, wrapped as {"newValue": value}, while a new
                // task takes the bare formatted string.
                if (action.getOrigin() == BaseTaskFragment.TaskMode.ADD) {
                    bodyJson.put("dueDate", value);
                } else {
                    json = new JSONObject();
                    json.put("newValue", value);
                    bodyJson.put("dueDate", json);
                }
            }
            if (startDate != null) {
                String value = new HttpDateFormatter(startDate).formatDate();
                if (action.getOrigin() == BaseTaskFragment.TaskMode.ADD) {
                    bodyJson.put("plannedStartDate", value);
                } else {
                    json = new JSONObject();
                    json.put("newValue", value);
                    bodyJson.put("plannedStartDate", json);
                }
            }

            if (action.getParticipants() != null) {
                JSONObject linkJson;
                if (action.getOrigin() == BaseTaskFragment.TaskMode.ADD) {
                    JSONArray links = new JSONArray();
                    for (int i = 0; i < action.getParticipants().size(); i++) {
                        linkJson = new JSONObject();
                        linkJson.put("href", action.getParticipants().get(i).getId());
                        linkJson.put("rel", "assignee");
                        links.put(linkJson);
                    }
                    bodyJson.put("links", links);
                } else {
                    // For an edit, an enabled participant goes to assignmentsToAdd and a pending
                    // one to assignmentsToRemove. A participant that is both lands in both arrays
                    // as the same link object, and one that is neither is left out.
                    JSONArray add = new JSONArray();
                    JSONArray remove = new JSONArray();
                    for (int i = 0; i < action.getParticipants().size(); i++) {
                        linkJson = new JSONObject();
                        linkJson.put("href", action.getParticipants().get(i).getId());
                        linkJson.put("rel", "assignee");
                        if (action.getParticipants().get(i).isEnabled()) {
                            add.put(linkJson);
                        }
                        if (action.getParticipants().get(i).isPending()) {
                            remove.put(linkJson);
                        }
                    }
                    bodyJson.put("assignmentsToAdd", add);
                    bodyJson.put("assignmentsToRemove", remove);
                }
            }
        } catch (JSONException e) {
            // A JSON failure stops before any request is made and reports BAD_REQUEST instead.
            TypeOnlyKey errorSender = new TypeOnlyKey(NetworkError.BAD_REQUEST);
            bus.post(errorSender);
            return;
        }

        ApiResponse response;
        if (action.getOrigin() == BaseTaskFragment.TaskMode.ADD) {
            String url = String.format("https://api.workspace.example/tasks/workspace%s", entityPath);
            response = api.post(url, bodyJson.toString());

        } else {
            response = api.post(action.getDescription(), bodyJson.toString());
        }

        // Both 200 and 201 count as success; -999 is the no-network code, and any other code is
        // reported as API_ERROR.
        switch (response.getCode()) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_CREATED:
                IdentityKey taskSender = new IdentityKey();
                bus.post(taskSender);
                break;
            case -999:
                TypeOnlyKey networkError = new TypeOnlyKey(NetworkError.NETWORK_UNAVAILABLE);
                bus.post(networkError);
                break;
            default:
                TypeOnlyKey errorSender = new TypeOnlyKey(NetworkError.API_ERROR);
                bus.post(errorSender);
                break;
        }
    }
}
