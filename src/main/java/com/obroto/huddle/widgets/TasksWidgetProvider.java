/*
 * Drives the tasks widgets as a broadcast receiver. A task_click broadcast, sent when a list row
 * is tapped, opens RoutingActivity with the task's self link. Any other broadcast, including a
 * list sent by TaskWidgetBroadcaster, stores the JSON list and filter flags in fields, notifies
 * the hosts that the list data changed, and calls onUpdate, which passes them to
 * WidgetUpdateService. Only onReceive fills those fields, so a broadcast without a list reaches
 * the service with a null list and makes it fetch tasks.
 */
package com.obroto.huddle.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.activities.RoutingActivity;

public class TasksWidgetProvider extends AppWidgetProvider {

    private String taskList;
    private boolean showNotStarted;
    private boolean showInProgress;
    private boolean showCompleted;

    /**
     * Clears the active flag only when no instance of this widget is left; while the flag is
     * false, onUpdate starts no service.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // when user removes the last widget, mark the task widget as inactive
        int[] remainingIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, TasksWidgetProvider.class));
        if (remainingIds != null && remainingIds.length > 0) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("HuddleSharedPreferences", 0);
        prefs.edit().putBoolean("task_widget_active_key", false).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (intent.getAction() != null && intent.getAction().equals("task_click")) {
            String taskId = intent.getStringExtra("task_id");

            Intent openTask = RoutingActivity.createErrorIntent(context, null);
            openTask.putExtra("task_id", taskId);
            openTask.setData(Uri.parse("task_widget"));
            context.startActivity(openTask);

        } else {
            taskList = intent.getStringExtra("task_list");

            this.showNotStarted = intent.getBooleanExtra("show_not_started", false);
            this.showInProgress = intent.getBooleanExtra("show_in_progress", false);
            this.showCompleted = intent.getBooleanExtra("show_completed", false);

            // Refresh every task widget with the received list
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, TasksWidgetProvider.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_tasks_list);

            // Skipped when no instance exists, so no service is started for an empty id array.
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                this.onUpdate(context, appWidgetManager, appWidgetIds);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName componentName = new ComponentName(context, TasksWidgetProvider.class);
        // The ids passed in are replaced by every instance of this provider, so one update
        // refreshes all tasks widgets.
        appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

        // only update once the task widget has been marked as active
        SharedPreferences prefs = context.getSharedPreferences("HuddleSharedPreferences", 0);
        if (prefs.getBoolean("task_widget_active_key", false)) {

            // start the service that will do the work
            Intent intent = new Intent(context.getApplicationContext(), WidgetUpdateService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // taskList is null unless onReceive set it from a list broadcast; a null value sends
            // the service down its fetch path.
            intent.putExtra("tasks_widget_list_values", taskList);

            intent.putExtra("tasks_widget_setting_not_started", showNotStarted);
            intent.putExtra("tasks_widget_setting_in_progress", showInProgress);
            intent.putExtra("tasks_widget_setting_completed", showCompleted);

            context.startService(intent);
        }
    }

}
