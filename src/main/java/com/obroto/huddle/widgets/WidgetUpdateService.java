/*
 * Builds the tasks widgets, fetching tasks first when it has none. Started without a task list, it
 * registers on the application's event bus and posts a FetchTasksRequest. The resulting ItemList2
 * is broadcast through TaskWidgetBroadcaster, and TasksWidgetProvider then starts this service
 * again with the JSON list. That second start binds each widget's list to WidgetService and wires
 * its refresh, settings, login and row-click actions. A TypeKey event instead shows an error toast
 * and stops the service.
 */
package com.obroto.huddle.widgets;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.FetchTasksRequest;
import com.obroto.huddle.g.d.keys.TypeKey;
import com.obroto.huddle.model.ItemList2;
import com.obroto.huddle.frontend.activities.RoutingActivity;
import com.obroto.huddle.frontend.activities.WidgetConfigActivity;
import com.obroto.huddle.infrastructure.EventBusWrapper;

public class WidgetUpdateService extends Service {

    @Override
    public void onStart(Intent intent, int startId) {
        timber.log.Timber.d("starting widget update service");
        Context context = this.getApplicationContext();
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        String taskList = intent.getStringExtra("tasks_widget_list_values");

        // A null list, as from the refresh button or a broadcast that carried none, means tasks
        // must be fetched before anything is drawn.
        if (taskList == null) {
            // fetch tasks from server
            timber.log.Timber.d("widget service - requesting list of tasks");

            FetchTasksRequest fetchRequest = new FetchTasksRequest(false);

            // fire the action to fetch list of tasks
            EventBusWrapper eventBus = ((HuddleApplication) getApplication()).getSessionStore();
            // The bus is kept in a field because the event handlers use it to unregister; it is
            // set only on this path.
            this.eventBus = eventBus;
            this.eventBus.register(this);

            eventBus.post(fetchRequest);

        } else {
            boolean showNotStarted = intent.getBooleanExtra("tasks_widget_setting_not_started", false);
            boolean showInProgress = intent.getBooleanExtra("tasks_widget_setting_in_progress", false);
            boolean showCompleted = intent.getBooleanExtra("tasks_widget_setting_completed", false);

            for (int i = 0; i < appWidgetIds.length; i++) {
                int appWidgetId = appWidgetIds[i];
                timber.log.Timber.d("in loop for update service %d", i);
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_tasks);

                // set the view to the widget list view using an intent with
                //  our WidgetService.
                Intent serviceIntent = new Intent(context, WidgetService.class);
                serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                serviceIntent.putExtra("task_list", taskList);
                serviceIntent.putExtra("show_not_started", showNotStarted);
                serviceIntent.putExtra("show_in_progress", showInProgress);
                serviceIntent.putExtra("show_completed", showCompleted);
                // Intent equality ignores extras. Encoding the whole intent, extras included, into
                // its data URI keeps intents for different widgets or lists from being treated as
                // the same adapter intent.
                serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
                views.setRemoteAdapter(R.id.widget_tasks_list, serviceIntent);

                // if no tasks are in the list, show a view telling user there's nothing to display
                views.setEmptyView(R.id.widget_tasks_list, R.id.widget_no_tasks);

                // Refresh button restarts this service
                Intent clickIntent = new Intent(context, WidgetUpdateService.class);
                intent.putExtra("tasks_widget_setting_not_started", showNotStarted);
                intent.putExtra("tasks_widget_setting_in_progress", showInProgress);
                intent.putExtra("tasks_widget_setting_completed", showCompleted);
                // clickIntent carries no task list, so a tap restarts this service in its fetch
                // path.
                PendingIntent clickPI = PendingIntent.getService(context, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.widget_tasks_refresh, clickPI);

                // Create settings pending intent
                Intent configIntent = new Intent(context, WidgetConfigActivity.class);
                // The settings screen starts in a new task that replaces any existing one, and it
                // is not kept in history once the user leaves it.
                configIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                configIntent.putExtra("tasks_widget_settings", true);
                PendingIntent settingsPI = PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.widget_tasks_settings, settingsPI);

                // login button first restarts this service
                views.setOnClickPendingIntent(R.id.widget_tasks_login, clickPI);

                // Bind a click listener template for the contents of the open task button
                Intent openTaskIntent = new Intent(context, TasksWidgetProvider.class);
                openTaskIntent.setAction("task_click");
                openTaskIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // The per-widget data URI keeps each widget's template PendingIntent distinct even
                // though all share request code 0.
                openTaskIntent.setData(Uri.parse(openTaskIntent.toUri(Intent.URI_INTENT_SCHEME)));
                // The template must be mutable so each row's fill-in intent can add its task_id
                // before the broadcast is sent.
                PendingIntent openTaskPI = PendingIntent.getBroadcast(context, 0, openTaskIntent, PendingIntent.FLAG_MUTABLE);
                views.setPendingIntentTemplate(R.id.widget_tasks_list, openTaskPI);

                // Login button then opens the routing activity
                Intent loginIntent = RoutingActivity.createErrorIntent(context, null);
                loginIntent.putExtra(" intent_extra_widget_open", true);
                PendingIntent loginPI = PendingIntent.getActivity(context, 0, loginIntent, PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.widget_tasks_login, loginPI);

                // Instruct the widget manager to update the widget
                widgetManager.updateAppWidget(appWidgetId, views);
            }

            timber.log.Timber.d("widget update service stopping");
            // Stops once all widgets are drawn; the list rows are produced through WidgetService,
            // not here.
            this.stopSelf();
        }
    }

    /**
     * Takes the fetched list from the bus registered in onStart and hands it to
     * TaskWidgetBroadcaster, which leads back into this service with a list. It then unregisters,
     * so one fetch yields one broadcast.
     */
    public void onEventMainThread(ItemList2 taskList) {
        TaskWidgetBroadcaster.broadcastTasks(taskList.getItems(), (HuddleApplication) this.getApplication());
        this.eventBus.unregister(this);
    }

    /**
     * A TypeKey event ends the fetch: after the toast the service unregisters and stops, and no
     * widget views are updated.
     */
    public void onEventMainThread(TypeKey error) {
        Toast.makeText(WidgetUpdateService.this, R.string.widget_tasks_error_retrieving, Toast.LENGTH_SHORT).show();
        this.eventBus.unregister(this);
        this.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    private EventBusWrapper eventBus;

}
