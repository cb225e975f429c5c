/*
 * Serializes a task list to JSON and broadcasts it explicitly to TasksWidgetProvider, together
 * with three status-filter flags. The flags come from the shared preferences file
 * "HuddleSharedPreferences" and default to false when unset. The provider forwards the JSON and
 * the flags to WidgetUpdateService, which passes them on to each widget's list factory.
 */
package com.obroto.huddle.widgets;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.model.Task;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TaskWidgetBroadcaster {

    public static void broadcastTasks(ArrayList<Task> taskList, HuddleApplication app) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures ArrayList<Task> with its element type, which
        // Gson cannot recover from a plain class literal.
        Type taskListType = new TypeToken<ArrayList<Task>>() {
        }.getType();
        String taskListString = gson.toJson(taskList, taskListType);
        SharedPreferences prefs = app.getSharedPreferences("HuddleSharedPreferences", 0);

        // get widget settings
        boolean showNotStarted = prefs.getBoolean("task_widget_show_not_started", false);
        boolean showInProgress = prefs.getBoolean("task_widget_show_in_progress", false);
        boolean showCompleted = prefs.getBoolean("task_widget_show_completed", false);

        Intent intent = new Intent(app, TasksWidgetProvider.class);

        // serialize task list into intent extra that will be read from the widget provider
        intent.putExtra("task_list", taskListString);
        intent.putExtra("show_not_started", showNotStarted);
        intent.putExtra("show_in_progress", showInProgress);
        intent.putExtra("show_completed", showCompleted);
        // broadcast the task list via intent
        app.sendBroadcast(intent);
    }

}
