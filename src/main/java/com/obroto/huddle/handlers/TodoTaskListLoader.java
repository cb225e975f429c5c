/*
 * Builds the signed-in user's open to-do list by paging through the tasks endpoint. loadTodoTasks
 * checks for a profile, then calls fetchTodoPage, which fetches one page, keeps tasks assigned to
 * the user directly or through a user group, and recurses until a short page. Only then is the
 * accumulated list posted, together with the workspace list, and optionally broadcast to the task
 * widget. An error on any page posts a TypeKey and stops, and no partial list is posted.
 */
package com.obroto.huddle.handlers;

import android.content.Context;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.actions.RenameAction;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.d.keys.TypeKey;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.json.TaskParser2;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.ChoiceList;
import com.obroto.huddle.model.ItemList2;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.model.UserGroup;
import com.obroto.huddle.network.ApiResponse;
import com.obroto.huddle.network.HttpClient;
import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ProfileCache;
import com.obroto.huddle.repository.TaskCache;
import com.obroto.huddle.widgets.TaskWidgetBroadcaster;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodoTaskListLoader {

    private final TaskCache taskDao;
    private final EntityCache<Choice> workspaceDao;

    /**
     * Supplies the shared preferences and the context for the widget broadcast.
     */
    private HuddleApplication application;
    private final ProfileCache contextDao;
    private final HttpClient client;
    private final EventBusWrapper eventBus;


    public TodoTaskListLoader(HuddleApplication application, ProfileCache contextDao, HttpClient client, EventBusWrapper eventBus, TaskCache taskDao, EntityCache<Choice> workspaceDao) {
        this.application = application;
        this.contextDao = contextDao;
        this.client = client;
        this.eventBus = eventBus;
        this.taskDao = taskDao;
        this.workspaceDao = workspaceDao;
    }

    /**
     * Recursive pager: tasks accumulates matches across calls and pageNum is zero-based.
     */
    private void fetchTodoPage(List<Choice> workspaces, String memberId, ArrayList<Task> tasks, int pageSize, int pageNum){
        NetworkError networkError = NetworkError.API_ERROR;
        // The skip count is pageSize times pageNum, e.g. with 250 per page the third call (pageNum
        // 2) skips 500 items.
        String link = String.format("https://api.service.example/tasks?types=todo&pagesize=%1$d&skipitems=%2$d&include=assignments", pageSize, (pageSize*pageNum));
        ApiResponse fetch = this.client.get(link);
        int resultCode = fetch.getCode();
        switch(resultCode) {
            // The client's -999 code maps to NETWORK_UNAVAILABLE; other non-200 codes map to
            // API_ERROR.
            case -999:
                TypeKey network = new TypeKey(NetworkError.NETWORK_UNAVAILABLE);
                this.eventBus.post(network);
                break;
            case HttpURLConnection.HTTP_OK:
                try {
                    String body = fetch.getBody();

                    JSONObject response = new JSONObject(body);

                    JSONArray taskList = response.getJSONArray("tasks");
                    int size = taskList.length();

                    //clear out the db
                    taskDao.clear();

                    for (int offset = 0; offset < size; offset ++) {

                        JSONObject rawJsonTask = taskList.getJSONObject(offset);

                        Task task = new TaskParser2(rawJsonTask).parseTaskWithParent(workspaces);
                        // Tasks the parser returns as null are skipped.
                        if (task == null) {
                            continue;
                        }

                        boolean shouldAdd = false;

                        // Tasks whose description reads "complete" in any case are never added,
                        // whatever their assignees.
                        if (!task.getDescription().toLowerCase().equals("complete")) {

                            for (int i = 0; i < task.getMembers().size(); i++) {
                                if (task.getMembers().get(i).getId().equals(memberId)) {
                                    shouldAdd = true;
                                    break;
                                }
                            }

                            //so, check for the user id, else check userGroups...
                            if (task.getUserGroups() != null) {
                                for (int j = 0; j < task.getUserGroups().size(); j++) {
                                    UserGroup ug = task.getUserGroups().get(j);
                                    for (int k = 0; k < ug.getUsers().size(); k++) {
                                        if (ug.getUsers().get(k).getId().equals(memberId)) {
                                            shouldAdd = true;
                                            // This break only leaves the inner user loop;
                                            // remaining groups are still scanned but cannot unset
                                            // the flag.
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if(shouldAdd) {
                            tasks.add(task);
                        }
                    }

                    // Compares the raw row count, not the kept tasks, so a full page of 250 always
                    // triggers another call even if that page turns out empty; e.g. 600 tasks take
                    // three calls returning 250, 250 and 100 rows.
                    if(taskList.length() >= pageSize){
                        this.fetchTodoPage(workspaces, memberId, tasks, pageSize, pageNum+1);
                    }else{
                        ItemList2<Task> completeTaskList = new ItemList2<>(tasks);

                        // The widget is updated only when the task_widget_active_key preference is
                        // true; it defaults to false.
                        boolean widgetIsActive = application.getSharedPreferences("HuddleSharedPreferences", Context.MODE_PRIVATE).getBoolean("task_widget_active_key", false);
                        if (widgetIsActive) {
                            TaskWidgetBroadcaster.broadcastTasks(tasks, application);
                        }

                        this.eventBus.post(completeTaskList);
                        this.eventBus.post(new ChoiceList(workspaces));
                    }
                } catch( Exception ex ) {
                    // Logged at debug level without the exception; the failure posts API_ERROR.
                    timber.log.Timber.d( "error parsing task list"  );

                    TypeKey exception = new TypeKey(networkError);
                    this.eventBus.post(exception);
                }
                break;
            default:
                TypeKey error = new TypeKey(networkError);
                this.eventBus.post(error);
                break;
        }
    }


    public void loadTodoTasks() {

        // Without a profile no request is made; a RenameAction is posted instead.
        if (this.contextDao.getProfile() == null) {
            //not signed in
            RenameAction returnToRootAction = new RenameAction();
            this.eventBus.post(returnToRootAction);
            return;
        }

        String memberId = this.contextDao.getProfile().getEntryId();
        List<Choice> workspaces = this.workspaceDao.getAll();
        ArrayList<Task> tasks = new ArrayList<>();
        // Starts at page 0 with 250 tasks per page and an empty accumulator.
        fetchTodoPage(workspaces, memberId, tasks, 250, 0);
    }

}
