/*
 * Loads a task's assignees, showing cached users first and then refreshing from the network. When
 * the link is non-empty and has a seen marker, the users stored under the task id are posted as a
 * TeamGroup. The link is then always fetched, and on HTTP 200 the stored users are replaced, the
 * marker written and a fresh TeamGroup posted. Responses 403 and 410 clear both the marker and the
 * stored users, so the next request starts with no cached data.
 */
package com.obroto.huddle.handlers;

import android.text.TextUtils;

import com.obroto.huddle.actions.TaskAssigneesRequest;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.g.d.keys.LabelKey;
import com.obroto.huddle.g.d.keys.NameKey;
import com.obroto.huddle.g.d.keys.NameTypeKey;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.json.UserParser;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.TeamGroup;
import com.obroto.huddle.model.User;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.DocumentRepository;
import com.obroto.huddle.repository.EntityCache;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskAssigneesHandler {

    private final HttpClient client;
    private final EventBusWrapper eventBus;
    /**
     * Stores users grouped by task id through getDocuments, deleteDocuments and saveDocuments.
     */
    private final DocumentRepository assigneeDao;
    private final EntityCache<NamedItem> seenMarkerDao;


    public TaskAssigneesHandler(EventBusWrapper eventBus, HttpClient client, DocumentRepository assigneeDao, EntityCache<NamedItem> seenMarkerDao) {
        this.client = client;
        this.eventBus = eventBus;
        this.assigneeDao = assigneeDao;
        this.seenMarkerDao = seenMarkerDao;
    }


    public void onAssigneesRequested(TaskAssigneesRequest request) {

        String taskId = request.getTaskId();
        String link = request.getLink();

        // An empty link skips the cache read, but the fetch below still runs with that same link.
        if (!TextUtils.isEmpty(link) && seenMarkerDao.get(link) != null) {
            List<User> users = assigneeDao.getDocuments(taskId);

            try {
                User[] data = users.toArray(new User[users.size()]);
                TeamGroup assigneesGroup = new TeamGroup(taskId, data);
                eventBus.post(assigneesGroup);
            } catch (IllegalDomainObjectException iex) {
                timber.log.Timber.e(iex, "Invalid document comments set retrieved from db");
            }
        }

        ApiResponse fetch = this.client.get(link);
        int resultCode = fetch.getCode();
        switch (resultCode) {
            case HttpURLConnection.HTTP_OK:
                try {
                    JSONObject event = new JSONObject(fetch.getBody());
                    JSONArray rawAssignees = event.getJSONArray("assignees");
                    User[] assignees = new User[rawAssignees.length()];
                    for (int rowIndex = 0; rowIndex < rawAssignees.length(); rowIndex++) {
                        JSONObject rawAssignee = rawAssignees.getJSONObject(rowIndex);
                        // A new UserParser is created per row; any parse failure aborts the whole
                        // batch through the catch below.
                        assignees[rowIndex] = new UserParser().parseUser(rawAssignee);
                    }
                    // Deletion follows successful parsing of all rows, so a bad response keeps the
                    // previously stored users.
                    assigneeDao.deleteDocuments(taskId);
                    assigneeDao.saveDocuments(Arrays.asList(assignees), taskId);
                    seenMarkerDao.put(new NamedItem(link,"task assignees seen"));

                    // Built inside the try, so a TeamGroup rejected here also posts the API_ERROR
                    // key, after the cache has already been rewritten.
                    TeamGroup assignees_group = new TeamGroup(taskId, assignees);
                    eventBus.post(assignees_group);
                } catch (Exception ex) {
                    // Carries the task id and the error kind; parse, cache and group failures all
                    // map to API_ERROR.
                    NameTypeKey failure = new NameTypeKey(taskId, NetworkError.API_ERROR);
                    eventBus.post(failure);

                    timber.log.Timber.e(ex, "Error mapping DocumentComment JSON response");
                }
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                LabelKey document_permission_lost = new LabelKey(taskId);

                //delete seen marker and docs for this set
                seenMarkerDao.remove(link);
                assigneeDao.deleteDocuments(taskId);

                eventBus.post(document_permission_lost);
                break;
            case HttpURLConnection.HTTP_GONE:
                NameKey document_deleted = new NameKey(taskId);

                //delete seen marker and docs for this set
                seenMarkerDao.remove(link);
                assigneeDao.deleteDocuments(taskId);

                eventBus.post(document_deleted);
                break;
            // Any status besides 200, 403 and 410 is reported with NETWORK_UNAVAILABLE.
            default:
                NameTypeKey error = new NameTypeKey(taskId, NetworkError.NETWORK_UNAVAILABLE);
                eventBus.post(error);
                break;
        }

    }

}
