/*
 * Supplies the rows of one tasks widget's list. The constructor does all the work once: it parses
 * the JSON task list from the binding intent, sorts it with StatusComparator, and keeps only the
 * tasks whose status is enabled by the intent's three flags. getCount and getViewAt then read that
 * fixed list. Each row gets the task's title, workspace name, status icon and colour, a due label
 * from setDueLabel, and a fill-in intent that carries the task's self link for click handling. The
 * remaining lifecycle callbacks do nothing.
 */
package com.obroto.huddle.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import com.obroto.huddle.R;
import com.obroto.huddle.comparators.StatusComparator;
import com.obroto.huddle.model.ItemDetails;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.util.AppHelpers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class TasksRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    @Override
    public void onCreate() {

    }

    public TasksRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;

        Gson gson = new Gson();
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        String taskList = intent.getStringExtra("task_list");
        Type taskListType = new TypeToken<ArrayList<Task>>() {
        }.getType();
        // Gson returns null when the extra is absent, so tasks may be null here; the checks below
        // and getCount treat that as an empty list.
        this.tasks = (ArrayList<Task>) gson.fromJson(taskList, taskListType);
        if (this.tasks != null && !this.tasks.isEmpty()) {
            // Sorting before filtering means the filtered list keeps StatusComparator's order.
            Collections.sort(tasks, new StatusComparator());
        }

        boolean showNotStarted = intent.getBooleanExtra("show_not_started", false);
        boolean showInProgress = intent.getBooleanExtra("show_in_progress", false);
        boolean showCompleted = intent.getBooleanExtra("show_completed", false);

        ArrayList<Task> filteredTasks = new ArrayList<Task>();
        for (int i = 0; this.tasks != null && i < this.tasks.size(); i++) {
            Task task = this.tasks.get(i);
            String status = task.getStatus();
            // Statuses must match these exact strings, and any other value is dropped. With the
            // defaults, where all three flags are false, nothing is kept, getCount returns 0 and
            // the widget shows its empty view.
            if (("NotStarted".equals(status) && showNotStarted)
                    || ("InProgress".equals(status) && showInProgress)
                    || ("Complete".equals(status) && showCompleted)) {
                filteredTasks.add(task);
            }
        }

        if (this.tasks != null) {
            // Clearing empties only the unfiltered list; filteredTasks holds its own references to
            // the kept tasks.
            this.tasks.clear();
        }
        this.tasks = filteredTasks;
    }

    private int appWidgetId;
    private ArrayList<Task> tasks;
    // Store the context
    private Context context = null;

    @Override
    public int getCount() {
        if (this.tasks != null) {
            return this.tasks.size();
        }

        return 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Every row uses this one layout, which matches getViewTypeCount returning 1.
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_task_list_item);

        // get current task
        Task task = tasks.get(position);
        String status = task.getStatus();

        // set workspace and title
        view.setTextViewText(R.id.widget_task_title, task.getTaskId());
        view.setTextViewText(R.id.widget_task_workspace, task.getState().getName());

        // set task id as extra so click can pick it up
        Intent intent = new Intent();
        // The fill-in intent is merged into the task_click template that WidgetUpdateService sets
        // on the list. Tapping a row therefore broadcasts task_click to TasksWidgetProvider with
        // this self link as task_id.
        intent.putExtra("task_id", task.getSelfLink());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetId);
        view.setOnClickFillInIntent(R.id.widget_task_item_holder, intent);

        // depending on the status set a particular style for the item
        Date dueDate = task.getUpdatedAt();
        switch (status) {
            case "Complete":
                view.setImageViewResource(R.id.widget_task_item_progress, R.drawable.icon_task_complete);
                view.setInt(R.id.widget_task_item_progress, "setBackgroundResource", R.color.common_green);
                // Completed tasks show no due label at all.
                view.setViewVisibility(R.id.widget_task_due, View.GONE);
                break;
            case "InProgress":
                view.setImageViewResource(R.id.widget_task_item_progress, R.drawable.icon_task_in_progress);
                view.setInt(R.id.widget_task_item_progress, "setBackgroundResource", R.color.common_orange);
                this.setDueLabel(view, dueDate);
                break;
            case "NotStarted":
                view.setImageViewResource(R.id.widget_task_item_progress, R.drawable.icon_task_not_started);
                view.setInt(R.id.widget_task_item_progress, "setBackgroundResource", R.color.task_banner_future);
                this.setDueLabel(view, dueDate);
                break;
            // anything else, just hide the item
            default:
                view.setViewVisibility(R.id.widget_task_item_holder, View.GONE);
                break;
        }

        return view;
    }

    /**
     * Starts by hiding the label, so a null date leaves it hidden. Otherwise the sign of the day
     * difference picks the style: negative is upcoming, with subtitle-coloured text on a
     * transparent background; positive is overdue; zero is due today. For example, days = -3
     * becomes 3 and is passed twice to getQuantityString, once to choose the plural form and once
     * as the number in the text.
     */
    private void setDueLabel(RemoteViews view, Date dueDate) {
        String label;

        // hidden unless there is a due date
        view.setViewVisibility(R.id.widget_task_due, View.GONE);

        // if there is a due date
        if (dueDate != null) {
            int days = AppHelpers.daysBetween(Calendar.getInstance().getTime(), dueDate);
            // If the task due date is in the future, subtracting
            // the two will give a negative number
            if (days < 0) {
                days = Math.abs(days);
                view.setInt(R.id.widget_task_due, "setBackgroundResource", R.color.transparent);
                view.setTextColor(R.id.widget_task_due,
                        ContextCompat.getColor(this.context, R.color.common_subtitle));

                label = this.context.getResources().getQuantityString(R.plurals.task_banner_future, days, days);
                // If the task due date is in the past then subtracting
                // the two will give a positive number
            } else if (days > 0) {
                view.setTextColor(R.id.widget_task_due, ContextCompat.getColor(this.context, R.color.white));
                view.setInt(R.id.widget_task_due, "setBackgroundResource", R.drawable.task_status_overdue);

                label = this.context.getResources().getQuantityString(R.plurals.task_banner_overdue, days, days);
                // due date is the same day
            } else {
                view.setTextColor(R.id.widget_task_due, ContextCompat.getColor(this.context, R.color.white));
                view.setInt(R.id.widget_task_due, "setBackgroundResource", R.drawable.task_status_today);

                label = this.context.getResources().getString(R.string.task_banner_today);
            }
            view.setTextViewText(R.id.widget_task_due, label);
            view.setViewVisibility(R.id.widget_task_due, View.VISIBLE);
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as IDs; they stay stable because the list does not change after the
        // constructor ends.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Nothing is reloaded here; a changed list only takes effect through a factory built from a
     * new intent.
     */
    @Override
    public void onDataSetChanged() {

    }

    @Override
    public void onDestroy() {

    }

}
