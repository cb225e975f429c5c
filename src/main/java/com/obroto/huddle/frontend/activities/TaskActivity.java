/*
 * Shows one task inside the TaskFragment declared in its layout and serves as that fragment's
 * host. The task id and a from-widget flag arrive as extras written by createIntent. The fragment
 * reports back through renderTask, showLoadError and onTaskLoaded, which switch the
 * LoadingStateController between content and error or open the comments screen. Event-bus handlers
 * rebroadcast task updates locally and raise a force-update dialog.
 */
package com.obroto.huddle.frontend.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.core.events.ForceUpdateEvent;
import com.obroto.huddle.events.JsonPayload;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.dialogs.ForceUpdateDialog;
import com.obroto.huddle.frontend.fragments.TaskFragment;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;

public class TaskActivity extends AbstractHuddleActivity implements TaskFragment.TaskHost {
    private boolean fromWidget;
    private AnalyticsTracker analytics3;
    private LoadingStateController loadingController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        setupToolbar(R.id.activity_task_toolbar);
        enableHomeAsUp();
        setTitle(getString(R.string.task_title));
        Intent intent = getIntent();
        // These keys must match the ones written in createIntent.
        String taskId = intent.getStringExtra("task_id");
        fromWidget = intent.getBooleanExtra("from_widget", false);
        ((TaskFragment) getFragmentManager().findFragmentById(R.id.fragment_task)).setTaskId(taskId);
        analytics3 = ((HuddleApplication)getApplication()).getAppDependencies();
        LinearLayout taskHolder = (LinearLayout) findViewById(R.id.task_fragment_holder);
        loadingController = new LoadingStateController(taskHolder);
    }

    public static Intent createIntent(Context context, String taskId, boolean fromWidget) {
        Intent intent = new Intent(context, TaskActivity.class);
        intent.putExtra("from_widget", fromWidget);
        intent.putExtra("task_id", taskId);
        return intent;
    }

    @Override
    public void showLoadError(int messageId, LoadingStateController.OnRetryListener listener) {
        loadingController.showError(messageId, listener);
    }

    public void onEventMainThread(JsonPayload event) {
        // Each JsonPayload is reported as a successful update and rebroadcast inside the app, with
        // the payload's string form as taskJson and the event name as taskId.
        Toast.makeText(this, "Task updated successfully", Toast.LENGTH_LONG).show();

        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent("com.obroto.huddle.frontend.activities.ACTION_TASK_UPDATED");

        intent.putExtra("taskJson", event.getPayload().toString());
        intent.putExtra("taskId", event.getName());

        broadcaster.sendBroadcast(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        // Opened from a widget, Up starts HomeActivity instead of going back.
        if (fromWidget) {
            startActivity(HomeActivity.createIntent(this));
        } else {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void renderTask() {
        loadingController.showContent();
    }

    @Override
    public void onTaskLoaded(Task task) {
        analytics3.trackOnline("Android - Tasks - List Comments", null);
        // The task's self link is passed as TaskCommentsActivity's task id, which that screen
        // matches against incoming events.
        startActivity(TaskCommentsActivity.createIntent(this, task.getSelfLink(), task.getCommentsLink()));
    }

    public void onEventMainThread(ForceUpdateEvent event) {
        // Nothing new is shown while a force-update dialog is already up.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new ForceUpdateDialog(this, bus, analytics3).show();
        analytics3.trackOnline("Android - AppNotification - Seen force update", null);
    }
}
