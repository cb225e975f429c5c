/*
 * Loads a single task with its category, posting a cached copy first and then the network result.
 * The request link is normalised to a tasks address, the cached ItemDetails for it is posted if
 * present, and the link is fetched. On HTTP 200 the task is parsed against the cached workspace
 * list; when it has a positive position and a comments property, two further requests pull the
 * first comment's self resource, which becomes the task's category. Status codes map to distinct
 * failure keys, and 403, 404 and 410 also drop the cached task.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.actions.LoadCommentsRequest;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.d.keys.LabelKey;
import com.obroto.huddle.g.d.keys.NameKey;
import com.obroto.huddle.g.d.keys.NameTypeRef;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.json.TaskCommentParser;
import com.obroto.huddle.json.TaskParser2;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.ItemDetails;
import com.obroto.huddle.model.LabelValue2;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.TaskCache;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskFetchHandler {

    private final EventBusWrapper eventBus;
    private final HttpClient client;
    private final TaskCache taskDao;
    /**
     * Holds the workspace Choices passed to the parser to resolve each task's parent.
     */
    private final EntityCache<Choice> seenMarkerDao;

    public TaskFetchHandler(EventBusWrapper eventBus, HttpClient client, TaskCache taskDao, EntityCache<Choice> seenMarkerDao) {
        this.eventBus = eventBus;
        this.client = client;
        this.taskDao = taskDao;
        this.seenMarkerDao = seenMarkerDao;
    }



    public void onTaskRequested(LoadCommentsRequest request) {
        // Never reassigned, so parse failures and unlisted status codes both report API_ERROR.
        NetworkError inferredType = NetworkError.API_ERROR;
        String link = request.getLink();
        // A link containing "events" in any case is rewritten to the tasks endpoint keeping its
        // last segment with the slash, e.g. a link ending in /events/42 becomes the tasks address
        // plus /42; the rewritten link is then the cache key and the key in every posted event.
        if(link.toLowerCase().contains("events")){
            link = String.format("https://api.service.example/tasks%s", link.substring(link.lastIndexOf("/")));
        }

        ItemDetails cachedTask = taskDao.getTask(link);
        if(cachedTask != null){
            eventBus.post(cachedTask);
        }

        ApiResponse fetch = client.get(link);
        int resultCode = fetch.getCode();
        switch( resultCode ) {
            // The client's -999 result code is reported as NETWORK_UNAVAILABLE and leaves the
            // cache alone.
            case -999:
                NameTypeRef left_key = new NameTypeRef(link, NetworkError.NETWORK_UNAVAILABLE);
                eventBus.post(left_key);
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_GONE:
                taskDao.remove(link);
                NameKey deleted_key = new NameKey(link);
                eventBus.post(deleted_key);
                break;
            case HttpURLConnection.HTTP_OK:
                try {

                    List<Choice> workspaces = seenMarkerDao.getAll();
                    JSONObject taskContainer = new JSONObject(fetch.getBody());
                    Task task = new TaskParser2(taskContainer).parseTaskWithParent(workspaces);

                    //check for position
                    LabelValue2 comments_link = null;
                    LabelValue2 category_link = null;
                    // Only tasks with a positive position look for a comments property; the loop
                    // has no break, so the last property labelled comments wins.
                    if(task.getPosition() > 0){
                        for (int i = 0; i < task.getProperties().size(); i++) {
                            if(task.getProperties().get(i).getLabel().equals("comments")){
                                 comments_link = task.getProperties().get(i);
                            }
                        }
                    }

                    //does it have comments?
                    if(comments_link != null) {
                        //get self link and fetch category
                        ApiResponse comments = client.get(comments_link.getValue());
                        JSONObject outcome = new JSONObject(comments.getBody());
                        JSONArray watchers = outcome.getJSONArray("comments");
                        // Only the first comment is used; an empty comments array makes
                        // getJSONObject(0) throw, which lands in the catch and posts a failure
                        // instead of the task.
                        outcome = watchers.getJSONObject(0);

                        JSONArray links = outcome.getJSONArray("links");
                        for(int i=0;i<links.length();i++){
                            // Scans that comment's links for rel "self"; because the label is read
                            // from rel after this check, it is always "self".
                            if(links.getJSONObject(i).getString("rel").equals("self")){
                                String label = links.getJSONObject(i).getString("rel");
                                String value = links.getJSONObject(i).getString("href");

                                category_link = new LabelValue2(label,value);
                                break;
                            }
                        }

                        if(category_link != null){
                            //make request
                            comments = client.get(category_link.getValue());
                            // The self resource is parsed as a comment whose parent is the task's
                            // own self link, then stored as the category.
                            TaskCommentParser parser = new TaskCommentParser(new JSONObject(comments.getBody()), task.getSelfLink());
                            task.setCategory(parser.parseTaskComment());
                        }
                    }

                    // The task is posted whether or not a category was found.
                    eventBus.post(task);
                } catch( Exception e ) {
                    timber.log.Timber.e( e, "Error parsing task" );
                    NameTypeRef failure_key  = new NameTypeRef(link, inferredType);
                    eventBus.post(failure_key);
                }
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                taskDao.remove(link);
                LabelKey permission_lost_key = new LabelKey(link);
                eventBus.post(permission_lost_key);
                break;
            default:
                NameTypeRef standard_key  = new NameTypeRef(link, inferredType);
                eventBus.post(standard_key);
                break;
        }
    }


}
