/*
 * Shows one task in view mode and saves status changes made on its seek bar. The view fields
 * inherited from BaseTaskFragment are assigned in onCreateView, and the inherited task, eventBus
 * and context are used throughout; the activity must implement TaskHost. A Task event stores the
 * task, clears the chip and section containers, repopulates the views and then asks the host to
 * render. Status changes are batched into delayed UpdateTaskRequest posts. Error events show
 * toasts or a retryable load error, and delete or forbidden events that match taskId close the
 * activity.
 */
package com.obroto.huddle.frontend.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obroto.huddle.R;
import com.obroto.huddle.actions.LoadCommentsRequest;
import com.obroto.huddle.actions.UpdateTaskRequest;
import com.obroto.huddle.events.NetworkError;
import com.obroto.huddle.g.d.keys.LabelKey;
import com.obroto.huddle.g.d.keys.NameKey;
import com.obroto.huddle.g.d.keys.NameTypeHandle;
import com.obroto.huddle.g.d.keys.NameTypeRef;
import com.obroto.huddle.frontend.LoadingStateController;
import com.obroto.huddle.frontend.activities.AddTaskActivity;
import com.obroto.huddle.frontend.views.AvatarView;
import com.obroto.huddle.frontend.views.ContactChip;
import com.obroto.huddle.frontend.views.ContactChipFlowLayout;
import com.obroto.huddle.frontend.views.SeekBarWithLabels;
import com.obroto.huddle.model.Task;

public class TaskFragment extends BaseTaskFragment
    implements SeekBarWithLabels.StatusChangeListener {

  public interface TaskHost {
    void showLoadError(int messageId, LoadingStateController.OnRetryListener listener);
    void renderTask();
    void onTaskLoaded(Task task);
  }

  /**
   * Stays "" until setTaskId is called. onResume skips the comments load while it is empty, and
   * the delete and forbidden handlers compare against it.
   */
  private String taskId = "";
  private TaskHost host;
  /**
   * True while a delayed save is waiting to run, so further changes in that window do not schedule
   * a second one.
   */
  private boolean saveScheduled = false;
  /**
   * Holds the last status posted. It is null until the first change seeds it.
   */
  private String savedStatus = null;
  private String pendingStatus;

  /**
   * The first change schedules a single save 500 ms later. Further changes inside that window only
   * replace pendingStatus, so the run posts at most one request per window, using the latest
   * status. savedStatus is seeded with the status from before the first change.
   */
  @Override
  public void onStatusChanged(String initialStatus, String currentStatus) {
    // Changes made while the fragment is being removed are dropped, so no save is scheduled
    // against a departing screen.
    if (isRemoving()) {
      return;
    }

    if (savedStatus == null) {
      savedStatus = initialStatus;
    }

    pendingStatus = currentStatus;

    // The banner reflects the new status immediately, before the delayed save fires.
    updateBannerForStatus(pendingStatus);

    if (!saveScheduled) {
      saveScheduled = true;
      // A Handler created without a Looper uses the calling thread's Looper, so the run executes
      // on the same thread that reported the change.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          saveScheduled = false;

          // If the status went from "A" to "B" and back to "A" within the window, pending equals
          // saved and nothing is posted.
          if (TextUtils.equals(savedStatus, pendingStatus)) {
            return;
          }

          // savedStatus is updated before posting, so the next window compares against what was
          // sent.
          savedStatus = pendingStatus;
          // All fields other than the status are taken from task as it stands when the run fires.
          UpdateTaskRequest action =
              new UpdateTaskRequest(task.getSelfLink(),
                                    pendingStatus,
                                    task.getTaskId(),
                                    task.getTitle(),
                                    task.getUpdatedAt(),
                                    task.getCompletedAt());
          eventBus.post(action);
        }
      }, 500);
    }
  }

  public void setTaskId(String value) {
    taskId = value;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.task_detail, menu);
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    rootView = inflater.inflate(R.layout.fragment_task, container, false);
    // The hosting activity must implement TaskHost, or this cast throws ClassCastException.
    host = (TaskHost) getActivity();

    mode = TaskMode.VIEW;

    setHasOptionsMenu(true);
    titleView = (TextView) rootView.findViewById(R.id.task_title);
    descriptionView = (TextView) rootView.findViewById(R.id.task_description);
    progressBar = (SeekBarWithLabels) rootView.findViewById(R.id.task_status);
    progressBar.setStatusListener(this);
    startDateView = (TextView) rootView.findViewById(R.id.task_start_date);
    dueDateView = (TextView) rootView.findViewById(R.id.task_due_date);
    bannerView = (TextView) rootView.findViewById(R.id.task_banner_text);
    RelativeLayout dateHolderView = (RelativeLayout) rootView.findViewById(R.id.task_dates_holder);

    ownerChip = (ContactChip) rootView.findViewById(R.id.task_creator_chip);
    assigneeLabel = (TextView) rootView.findViewById(R.id.task_assignees_title);
    chipLayout =
        (ContactChipFlowLayout) rootView.findViewById(R.id.task_assignees_holder);
    creatorName = (TextView) rootView.findViewById(R.id.task_workspace_name);

    sectionsContainer = (LinearLayout) rootView.findViewById(R.id.task_attachments);
    loadingLayout = (RelativeLayout) rootView.findViewById(R.id.task_attachments_holder);

    commentsTitle = (TextView) rootView.findViewById(R.id.task_comments_title);
    View commentsHolderView = rootView.findViewById(R.id.task_comments_holder);
    commentsSection = rootView.findViewById(R.id.task_comment_preview);
    commentsAction = (TextView) rootView.findViewById(R.id.task_add_comment_text_view);
    TaskHost hostActivity = (TaskHost) context;
    commentsHolderView.setOnClickListener(new TaskClickListener(this, hostActivity));

    avatar = (AvatarView) rootView.findViewById(R.id.task_latest_comment_avatar);
    latestComment = (TextView) rootView.findViewById(R.id.task_latest_comment_text);

    return rootView;
  }

  public void onEventMainThread(Task task) {
    this.task = task;

    // Both containers are cleared before populateViews so that a repeated Task event does not
    // append duplicate chips or sections.
    chipLayout.removeAllViews();
    sectionsContainer.removeAllViews();

    bannerView.setVisibility(View.GONE);

    populateViews();

    // The host is notified only after every view has been filled from the new task.
    host.renderTask();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();

    if (itemId == R.id.action_edit) {
      startActivity(AddTaskActivity.createIntent(getActivity(), task));
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Comments load only once setTaskId has supplied an id, and the load repeats on every resume.
    if (!TextUtils.isEmpty(taskId)) {
      LoadCommentsRequest event = new LoadCommentsRequest(taskId);
      eventBus.post(event);
    }
  }

  public void onEventMainThread(NameTypeHandle error) {
    String message;
    // A missing connection gets its own toast, and every other error type shares the generic
    // update-failure message.
    if (error.getType() == NetworkError.NETWORK_UNAVAILABLE) {
      message = context.getResources().getString(R.string.no_connection_toast);
    } else {
      message = context.getResources().getString(R.string.cant_update_task);
    }

    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    // After a failed update, the seek bar and banner are reset so they no longer show the unsaved
    // status.
    progressBar.resetProgress();
    updateBannerForStatus(task.getDescription());
  }

  public void onEventMainThread(NameTypeRef error) {
    int messageId;
    if (error.getType() == NetworkError.NETWORK_UNAVAILABLE) {
      messageId = R.string.error_bad_connection;
    } else {
      messageId = R.string.error_cant_load_task;
    }

    LoadingStateController.OnRetryListener listener =
        new LoadingStateController.OnRetryListener() {
          @Override
          public void onClick(View button) {
            // The retry button repeats the same comments request for the current taskId.
            LoadCommentsRequest event = new LoadCommentsRequest(taskId);
            eventBus.post(event);
          }
        };

    host.showLoadError(messageId, listener);
  }

  @Override
  public void onEventMainThread(NameKey error) {
    // Deletion events for other tasks are ignored, and only the task shown here closes the
    // activity.
    if (!error.getName().equals(taskId)) {
      return;
    }

    Toast.makeText(context, getString(R.string.task_deleted_toast), Toast.LENGTH_SHORT).show();
    getActivity().finish();
  }

  @Override
  public void onEventMainThread(LabelKey event) {
    // Forbidden events are filtered by label the same way, so only a match with taskId shows the
    // toast and finishes.
    if (!event.getLabel().equals(taskId)) {
      return;
    }

    Toast.makeText(context, getString(R.string.task_forbidden_event), Toast.LENGTH_SHORT).show();
    getActivity().finish();
  }
}
