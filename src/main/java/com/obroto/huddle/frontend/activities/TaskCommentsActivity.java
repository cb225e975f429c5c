/*
 * Lists and posts comments for one task. The task id and comments URL come from createIntent's
 * extras. Every onStart posts a DocumentCommentsRequest on the bus, and the results come back as
 * events handled by the onEventMainThread methods. Most handlers drop events whose name or label
 * is not this task id, but the Event[] and single Event handlers take every event. commentCount
 * tracks the list size and drives the plural toolbar title, so each path that changes the list
 * also calls updateTitle. A deleted or forbidden task sends the user to HomeActivity.
 */
package com.obroto.huddle.frontend.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.ChangeNameAction;
import com.obroto.huddle.actions.DocumentCommentsRequest;
import com.obroto.huddle.actions.LoadCommentsRequest;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.events.StringErrorKey;
import com.obroto.huddle.g.d.keys.LabelKey;
import com.obroto.huddle.g.d.keys.NameKey;
import com.obroto.huddle.g.d.keys.NameTypeRef;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.ItemDetails;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.fragments.CommentsFragment;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;

import java.util.List;

public class TaskCommentsActivity extends AbstractHuddleActivity implements CommentsFragment.PostListener {

    private CommentsFragment commentsFragment;
    private String taskId;
    private String commentsUrl;
    private AnalyticsTracker analytics4;
    /**
     * Number of comments shown; replaced when a full list arrives and incremented for each single
     * comment.
     */
    private int commentCount = 0;

    public static Intent createIntent(Context context, String taskId, String commentsLink) {
        Intent intent = new Intent(context, TaskCommentsActivity.class);
        intent.putExtra("task_comments_extra_task_id", taskId);
        intent.putExtra("task_comments_extra_comments_url", commentsLink);
        return intent;
    }

    private void updateTitle() {
        Resources res = getResources();
        // The count both picks the plural form and fills in the number, e.g. 1 uses the one form
        // and 3 the other form in English.
        setTitle(res.getQuantityString(R.plurals.comment_toolbar_title, commentCount, commentCount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setupToolbar(R.id.activity_comments_toolbar);
        enableHomeAsUp();
        taskId = getIntent().getStringExtra("task_comments_extra_task_id");
        commentsUrl = getIntent().getStringExtra("task_comments_extra_comments_url");
        analytics4 = ((HuddleApplication) getApplication()).getAppDependencies();
        FragmentManager fragmentManager = getFragmentManager();
        commentsFragment = (CommentsFragment) fragmentManager.findFragmentById(R.id.comment_list_fragment);
    }

    public void onEventMainThread(ItemDetails details) {
        // Events for other tasks are ignored; the comments come from getCategories.
        if(!details.getItem().getId().equals(taskId)) {
            return;
        }

        List<Event> events = details.getCategories();
        commentCount = events.size();
        commentsFragment.setComments(
                taskId,
                events.toArray(new Event[commentCount]),
                false
        );
        updateTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start, so the list reloads each time the screen returns to the foreground.
        DocumentCommentsRequest request = new DocumentCommentsRequest(
                taskId,
                commentsUrl
        );
        bus.post(request);
    }

    /**
     * A bare array replaces the whole list, with no task-id check.
     */
    public void onEventMainThread(Event[] comments) {
        commentCount = comments.length;
        commentsFragment.setComments(taskId, comments, false);
        updateTitle();
    }

    public void onEventMainThread(NameTypeRef event) {
        if(!event.getName().equals(taskId)) {
            return;
        }

        int errorString;
        // A lost connection gets its own message; any other failure shows the generic load error.
        if(event.getType() == NetworkError.NETWORK_UNAVAILABLE) {
            errorString = R.string.error_bad_connection;
        } else {
            errorString = R.string.error_cant_load_comments;
        }

        LoadingStateController.OnRetryListener retryListener = new LoadingStateController.OnRetryListener() {
            @Override
            public void onClick(View v) {
                // Retry sends a LoadCommentsRequest that carries only the task id, not the request
                // used at start-up.
                LoadCommentsRequest request = new LoadCommentsRequest(taskId);
                bus.post(request);
            }
        };
        commentsFragment.showErrorState(errorString, retryListener);
    }

    public void onEventMainThread(StringErrorKey event) {
        if(!event.getLabel().equals(taskId)) {
            return;
        }

        Toast.makeText(
                this,
                getString(R.string.error_cant_post_comment),
                Toast.LENGTH_SHORT
        ).show();
        // Lets the fragment leave its posting state after the failure.
        commentsFragment.onPostFinished();
    }

    public void onEventMainThread(NameKey event) {
        if(!event.getName().equals(taskId)) {
            return;
        }

        Toast.makeText(
                this,
                getString(R.string.task_deleted_toast),
                Toast.LENGTH_SHORT
        ).show();

        // The task was deleted, so the user goes home and this activity finishes.
        startActivity(HomeActivity.createIntent(this));
        finish();
    }

    public void onEventMainThread(LabelKey event) {
        if(!event.getLabel().equals(taskId)) {
            return;
        }

        Toast.makeText(
                this,
                getString(R.string.task_forbidden_event),
                Toast.LENGTH_SHORT
        ).show();

        startActivity(HomeActivity.createIntent(this));
        finish();
    }



    public void onEventMainThread(Event comment) {
        // A single Event is appended with no task-id check; the count and title change before the
        // fragment adds it.
        commentCount++;
        updateTitle();
        commentsFragment.addComment(comment);
    }

    @Override
    public void postComment(String message) {
        // The text and task id go out as a ChangeNameAction; a StringErrorKey labelled with this
        // task id is then shown as a failed post.
        ChangeNameAction action = new ChangeNameAction(message, taskId);
        bus.post(action);
        analytics4.trackOnline("Android - Tasks - Made Comment", null);
    }
}
