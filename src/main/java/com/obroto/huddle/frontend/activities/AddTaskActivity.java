/*
 * Screen for creating a task or editing one passed in the intent. onCreate reads the optional
 * task, picks the add or edit title, wires the embedded fragment as spinner and form listener, and
 * posts a request for assignees and, when editing, for task details. Bus events fill the
 * fragment's assignee and workspace options, error events show a toast, and save success or
 * failure events end the loading state, with success closing the screen. Submitting goes through
 * the fragment's validation, which calls back into saveTask to post the meeting action.
 */
package com.obroto.huddle.frontend.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.actions.FetchAssigneesRequest;
import com.obroto.huddle.actions.FetchTaskDetailRequest;
import com.obroto.huddle.actions.MeetingAction;
import com.obroto.huddle.events.ErrorCodeSeal;
import com.obroto.huddle.g.d.keys.IdentityKey;
import com.obroto.huddle.g.d.keys.TypeOnlyKey;
import com.obroto.huddle.g.d.revocations.TypeOutcome;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.ChoiceList;
import com.obroto.huddle.model.Resource;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.model.User;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.fragments.AddTaskFragment;
import com.obroto.huddle.frontend.fragments.BaseTaskFragment.TaskMode;
import com.obroto.huddle.frontend.views.MultiSpinner;

import java.util.Date;
import java.util.List;

public class AddTaskActivity extends AbstractHuddleActivity
        implements MultiSpinner.ItemSelectionListener, AddTaskFragment.AddTaskListener {

    /**
     * The Task object itself travels as a Serializable extra under "task_id", so it must be
     * serializable.
     */
    public static Intent createIntent(final Context caller, final Task task) {
        final Intent res = new Intent(caller, AddTaskActivity.class);
        res.putExtra("task_id", task);
        return res;

    }

    private AddTaskFragment taskFragment;
    private LoadingStateController loadingState;
    private Task task;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);

        setupToolbar(R.id.activity_task_toolbar);
        enableHomeAsUp();

        // A missing extra gives null, which selects add mode and its title; any task selects the
        // edit title.
        task = (Task) getIntent().getSerializableExtra("task_id");
        final int title = task == null ? R.string.add_task_title : R.string.edit_task_title;
        setTitle(getString(title));

        taskFragment = (AddTaskFragment) getFragmentManager().findFragmentById(R.id.fragment_add_task);
        taskFragment.setSpinnerListener(this);
        taskFragment.setListener(this);

        analytics = ((HuddleApplication) getApplication()).getAppDependencies();
        bus = ((HuddleApplication) getApplication()).getSessionStore();
        bus.register(this);

        // Assignees are requested on every creation; the reply arrives as a List<User> event
        // handled below.
        FetchAssigneesRequest request = new FetchAssigneesRequest(false);
        bus.post(request);

        // Editing pre-fills the form from the passed task, then asks for details keyed by the id
        // of the task's state choice.
        if (task != null) {
            taskFragment.loadTask(task);
            String workspaceId = task.getState().getId();
            FetchTaskDetailRequest d = new FetchTaskDetailRequest(false, workspaceId);
            bus.post(d);
        }

        final LinearLayout holder = (LinearLayout) findViewById(R.id.task_fragment_holder);
        // Content starts visible; loading is shown only after a successful submit and cleared by
        // any reply event.
        loadingState = new LoadingStateController(holder);
        loadingState.showContent();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.add_task, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Receives the assignee list fetched in onCreate and hands it to the fragment as selectable
     * options.
     */
    public void onEventMainThread(final List<User> assignees) {
        loadingState.showContent();
        taskFragment.setAssigneeOptions(assignees);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            case R.id.action_create:
                // The loading controller switches to loading only when the fragment's validation
                // passes.
                if (taskFragment.validateAndSubmit()) {
                    loadingState.showLoading();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSelectionCancelled(final List selectedItems) {
        // The spinner reports plain lists, so only a non-empty list whose first item is a User is
        // treated as an assignee selection; an empty list or other items are ignored.
        if (!selectedItems.isEmpty() && selectedItems.get(0) instanceof User) {
            taskFragment.setSelectedAssignees(selectedItems);
        }
    }

    public void saveTask(final String title, final String description,
                         final String location, final Date startDateTime, final Date endDateTime,
                         final Choice state, final List<User> attendees, final TaskMode mode) {
        final MeetingAction action = new MeetingAction(
                title, description, location, startDateTime, endDateTime, state, attendees, mode);

        // In edit mode the action carries the existing task's update link and self link, which
        // requires the task read from the intent to be non-null.
        if (mode == TaskMode.EDIT) {
            action.setDescription(task.getUpdateTaskLink());
            action.setSummary(task.getSelfLink());
        }

        bus.post(action);
    }

    @Override
    public void onItemSelected(final Resource choice) {
        // Picking a workspace clears the form before the new workspace is set, then requests
        // details for that workspace's id; other resource types are ignored.
        if (choice instanceof Choice) {
            taskFragment.reset();
            taskFragment.setWorkspace((Choice) choice);
            String workspaceId = choice.getId();
            FetchTaskDetailRequest d = new FetchTaskDetailRequest(false, workspaceId);
            bus.post(d);
        }
    }

    public void openTaskComments(Task t) {
        analytics.trackOnline("Android - Tasks - List Comments", null);
        startActivity(TaskCommentsActivity.createIntent(this, t.getSelfLink(), t.getCommentsLink()));
        // Finishing here means back from the comments screen does not return to this form.
        finish();
    }

    public void onEventMainThread(final ChoiceList workspaces) {
        loadingState.showContent();
        taskFragment.setWorkspaces(workspaces.getChoices());
    }

    /**
     * Each error handler also returns the layout to content, so a failed reply never leaves the
     * loading view showing.
     */
    public void onEventMainThread(final ErrorCodeSeal seal) {
        Toast
                .makeText(this, "Error, could not fetch assignees, please try again.", Toast.LENGTH_LONG)
                .show();
        loadingState.showContent();
    }

    public void onEventMainThread(TypeOutcome workspaceError) {
        Toast
                .makeText(this, "Error, could not fetch workspaces, please try again.", Toast.LENGTH_LONG)
                .show();
        loadingState.showContent();
    }

    /**
     * The message depends on the fragment's mode: ADD gives the create failure text, any other
     * mode the update failure text; the screen stays open so the user can retry.
     */
    public void onEventMainThread(TypeOnlyKey taskError) {
        loadingState.showContent();
        String messageText = taskFragment.getMode() == TaskMode.ADD ?
                "Failed to create a task, please try again" : "Task update failed, please try again";
        Toast.makeText(this, messageText, Toast.LENGTH_LONG).show();
    }

    /**
     * On success the screen closes after the toast, ending both add and edit flows.
     */
    public void onEventMainThread(IdentityKey localIdentity) {
        loadingState.showContent();
        String messageText = taskFragment.getMode() == TaskMode.ADD ?
                "Successfully created a task" : "Task update successful";
        Toast.makeText(this, messageText, Toast.LENGTH_LONG).show();
        finish();
    }
}
