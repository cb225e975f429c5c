/*
 * Abstract base for task fragments that fills task views from a Task, builds a due or completion
 * banner, and loads assignees and attachments over the session event bus. populateViews is the
 * entry point once task and mode are set. It posts an assignee request and, when the task has an
 * attachments property, a fetch request. The matching onEventMainThread handlers later redraw the
 * chips and append attachment rows. The handlers get events only between onResume and onPause, and
 * onCreateView must run first because it sets the context and bus that these steps use.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.core.MimeTypes;
import com.obroto.huddle.actions.FetchTasks;
import com.obroto.huddle.actions.TaskAssigneesRequest;
import com.obroto.huddle.g.d.keys.LabelKey;
import com.obroto.huddle.g.d.keys.NameKey;
import com.obroto.huddle.g.d.keys.NameTypeKey;
import com.obroto.huddle.model.LabelValue;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.model.Bundle2;
import com.obroto.huddle.model.TeamGroup;
import com.obroto.huddle.model.UserGroup;
import com.obroto.huddle.frontend.FontHelper;
import com.obroto.huddle.frontend.views.AvatarView;
import com.obroto.huddle.frontend.views.ContactChip;
import com.obroto.huddle.frontend.views.ContactChipFlowLayout;
import com.obroto.huddle.frontend.views.SeekBarWithLabels;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.util.AppHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public abstract class BaseTaskFragment extends Fragment {
  
      /* General */
  public enum TaskMode { VIEW, EDIT, ADD }

  protected View rootView;
  protected Context context;
  protected LinearLayout sectionsContainer;

  protected Task task;
  /**
   * Pinned to Locale.US so month abbreviations stay English whatever the device language. The same
   * format serves the start date, the due date and the long completed banner.
   */
  protected final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
  protected TaskMode mode;

  protected EventBusWrapper eventBus;

  /* Views */
  protected TextView titleView;
  protected TextView descriptionView;
  protected SeekBarWithLabels progressBar;
  protected TextView startDateView;
  protected TextView dueDateView;
  protected TextView bannerView;
  protected ContactChipFlowLayout chipLayout;
  protected ContactChip ownerChip;
  protected RelativeLayout editLayout;
  protected TextView assigneeLabel;
  protected RelativeLayout loadingLayout;

  // Task details section
  protected TextView creatorName;
  protected TextView commentsTitle;
  protected AvatarView avatar;
  protected TextView latestComment;
  protected TextView commentsAction;
  protected View commentsSection;

  /**
   * Cached by populateViews from the task's completed and updated timestamps, not read back from
   * the views.
   */
  protected Date startDate;
  protected Date dueDate;

  public TaskMode getMode() {
    return mode;
  }

  /**
   * Does nothing until a task is set and the fragment is attached, so an early or late call simply
   * returns.
   */
  protected void populateViews() {
    if (task == null)
      return;
    if (!isAdded()) return;

    loadingLayout.setVisibility(View.GONE);
    if (mode == TaskMode.EDIT)
      editLayout.setVisibility(View.VISIBLE);

    // Assignees are requested rather than read here. The reply reaches the TeamGroup handler,
    // which rewrites the task's groups and redraws the chips.
    TaskAssigneesRequest req = new TaskAssigneesRequest(task.getSelfLink(), task.getAssigneesLink());
    eventBus.post(req);

    titleView.setText(task.getTaskId());

    // An empty title hides the description view entirely. Otherwise the trimmed title is shown in
    // the app font.
    if (task.getTitle().isEmpty()) {
      descriptionView.setVisibility(View.GONE);
    } else {
      String description = task.getTitle().trim();
      descriptionView.setText(description);
      FontHelper.applyFont(descriptionView);
    }
    progressBar.setStatus(task.getDescription());

    startDate = task.getCompletedAt();
    dueDate = task.getUpdatedAt();
    // Either date may be missing, and each falls back on its own to the not-set string.
    String noneText = getResources().getString(R.string.task_date_not_set);
    String startText = (startDate == null) ? noneText : dateFormat.format(startDate);
    startDateView.setText(startText);
    String endText = (dueDate != null) ? dateFormat.format(dueDate) : noneText;
    dueDateView.setText(endText);
    // The banner prefers the task's due date and falls back to the updated timestamp. With
    // neither, updateDueBanner is not called and the banner keeps its current visibility.
    if (task.getDueDate() != null)
      updateDueBanner(task.getDueDate(), task.getDescription());
    else if (dueDate != null)
      updateDueBanner(dueDate, task.getDescription());

    updateAssignees();

    creatorName.setText(task.getState().getLabel());

    LabelValue fileLink = null;
    // There is no break, so if several properties are labelled attachments, the last one wins.
    for (int i = 0; i < task.getProperties().size(); i++) {
      if (task.getProperties().get(i).getLabel().equals("attachments")) {
        fileLink = task.getProperties().get(i);
      }
    }

    // Attachment rows come back through the Bundle2 handler.
    if (fileLink != null) {
      FetchTasks load = new FetchTasks(task.getSelfLink(), false, fileLink.getValue());
      eventBus.post(load);
    }

    // Position supplies both the count in the comments title and whether the preview section
    // shows. Zero hides the section and the action offers to add a comment.
    int position = task.getPosition();
    String commentsTitleText = getString(R.string.task_comments_title, position);
    commentsTitle.setText(commentsTitleText);
    if (position == 0) {
      commentsAction.setText(R.string.add_a_comment);
      commentsSection.setVisibility(View.GONE);
    } else {

      commentsAction.setText(R.string.task_view_comments);
      commentsSection.setVisibility(View.VISIBLE);

      // The preview is filled only when a category with an author exists. Otherwise the section is
      // visible but keeps whatever avatar and text it had.
      if (task.getCategory() != null && task.getCategory().getAuthor() != null) {
        avatar.loadAvatar(task.getCategory().getAuthor().getAvatarUrl());

        String author = task.getCategory().getAuthor().getName() + " - ";
        String comment = String.format("\"%s\"", task.getCategory().getText());
        // Only the quoted comment is coloured; the "Name - " prefix keeps the view's default
        // colour after concatenation.
        SpannableString coloredComment = new SpannableString(comment);

        int color = ContextCompat.getColor(context, R.color.common_display_comment_text);
        coloredComment.setSpan(new ForegroundColorSpan(color), 0, coloredComment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence latestCommentText = TextUtils.concat(author, coloredComment);
        latestComment.setText(latestCommentText);
      }

    }

  }

  /**
   * The owner chip shows only in VIEW mode; EDIT and ADD hide it. An empty assignee list hides
   * both the chips and their label.
   */
  protected void updateAssignees() {

    if (task == null)
      return;

    if (mode == TaskMode.VIEW) {
      ownerChip.bind(task.getOwner());
    } else {
      ownerChip.setVisibility(View.GONE);
    }

    if (task.getAssignees().isEmpty()) {
      chipLayout.setVisibility(View.GONE);
      assigneeLabel.setVisibility(View.GONE);
    } else {
      chipLayout.setVisibility(View.VISIBLE);
      assigneeLabel.setVisibility(View.VISIBLE);
      chipLayout.setUsers(task.getAssignees());
    }

  }

  /**
   * Picks colour, tint and text from the signed day difference returned by daysBetween(today,
   * date), and from whether description equals "Complete". For an open task, -3 gives the future
   * plural with 3, 2 gives the overdue plural with 2, and 0 gives the today text. For a complete
   * task, a positive difference under 31 uses the completed plural (10 gives 10). A difference of
   * 31 or more shows the formatted date instead, and zero or less reads as completed today.
   */
  @SuppressWarnings("ConstantConditions")
  protected void updateDueBanner(Date date, String description) {
    Resources res = getResources();

    Calendar now = Calendar.getInstance();
    Date today = now.getTime();
    int daysDifference = AppHelpers.daysBetween(today, date);
    int daysAbs = Math.abs(daysDifference);

    String text;

    // The match is exact and case-sensitive, so any other status string takes the open-task
    // branch.
    if (!description.equals("Complete")) {

      if (daysDifference < 0) {
        AppHelpers.setTextColor(context, bannerView, R.color.task_banner_text_future);
        AppHelpers.tintBackground(context, bannerView, R.color.task_banner_future);
        text = res.getQuantityString(R.plurals.task_banner_future, daysAbs, daysAbs);
      } else if (daysDifference > 0) {
        AppHelpers.setTextColor(context, bannerView, R.color.task_banner_text_overdue);
        AppHelpers.tintBackground(context, bannerView, R.color.common_red);
        text = res.getQuantityString(R.plurals.task_banner_overdue, daysAbs, daysAbs);
      } else {
        AppHelpers.setTextColor(context, bannerView, R.color.task_banner_text_today);
        AppHelpers.tintBackground(context, bannerView, R.color.common_blue);
        text = res.getString(R.string.task_banner_today);
      }
    } else {

      AppHelpers.setTextColor(context, bannerView, R.color.task_banner_text_today);
      AppHelpers.tintBackground(context, bannerView, R.color.common_green);

      if (daysDifference > 0) {
        if (daysAbs >= 31) {
          text = res.getString(R.string.task_banner_completed_long, dateFormat.format(date));
        } else {
          text = res.getQuantityString(R.plurals.task_banner_completed, daysAbs, daysAbs);
        }
      } else {
        text = res.getString(R.string.task_banner_completed_today);
      }
    }
    bannerView.setText(text);
    bannerView.setVisibility(View.VISIBLE);
  }

  /**
   * A Complete status measures from the current time, so completion is reported relative to now.
   * Other statuses use the updated timestamp, or hide the banner when it is null.
   */
  protected void updateBannerForStatus(String status) {

    if (status.equals("Complete")) {
      updateDueBanner(Calendar.getInstance().getTime(), "Complete");
    } else if (task.getUpdatedAt() != null) updateDueBanner(task.getUpdatedAt(), status);
    else {
      bannerView.setVisibility(View.GONE);
    }
  }

  /**
   * Sets the context and eventBus that populateViews and the handlers rely on, so subclasses that
   * inflate their own layout still need this to run.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    context = getActivity();
    eventBus = ((HuddleApplication) getActivity().getApplication()).getSessionStore();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Only reports the failure; the assignee chips keep their previous state.
   */
  public void onEventMainThread(NameTypeKey keyError) {
    Toast.makeText(getActivity(), "There was aan issue fetching task assignees.", Toast.LENGTH_LONG).show();
  }

  /**
   * Stops bus events from reaching the fragment while it is paused. Clearing sectionsContainer
   * drops attachment rows, so rows posted again after resume are not appended to the old ones.
   */
  @Override
  public void onPause() {
    super.onPause();
    eventBus.unregister(this);

    sectionsContainer.removeAllViews();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with the unregister in onPause, so the handlers run only between resume and pause.
    eventBus.register(this);
  }

  /**
   * Shows a message and closes the host activity.
   */
  public void onEventMainThread(NameKey keyError) {
    Toast.makeText(getActivity(), "This task has been deleted.", Toast.LENGTH_LONG).show();
    getActivity().finish();
  }

  @SuppressWarnings("UnusedParameters")
  public void onEventMainThread(LabelKey keyError) {
    Toast.makeText(getActivity(), "You no longer have access to this task.", Toast.LENGTH_LONG).show();
    getActivity().finish();
  }

  /**
   * The reply's members replace the task's assignments, and the chips are drawn from them.
   */
  public void onEventMainThread(TeamGroup group) {
    Task task1 = task;
    UserGroup assigned = new UserGroup();
    // Members are copied into a new ArrayList, so the task's group does not share the event's
    // array.
    assigned.setUsers(new ArrayList<>(Arrays.asList(group.getMembers())));
    if (task1 == null) {
      throw null;
    }
    task1.setUserGroups(new ArrayList<>(Collections.singletonList(assigned)));
    updateAssignees();
  }

  /**
   * Rows are appended, not replaced, and only while attached. Each attachment's label becomes the
   * row text, and its value picks the icon through its MIME type.
   */
  public void onEventMainThread(Bundle2 file) {

    if (!isAdded())
      return;

    for (LabelValue fileS : file.getAttachments()) {

      int currentDrawable = AppHelpers.fileTypeIcon(MimeTypes.getFileType(fileS.getValue()));
      String fileName = fileS.getLabel();
      // getDimension returns pixels as a float and the cast truncates them. Bottom padding is
      // doubled to space the rows apart.
      int padding = (int) getResources().getDimension(R.dimen.task_standard_padding);

      TextView row = new TextView(context);
      row.setCompoundDrawablesWithIntrinsicBounds(currentDrawable, 0, 0, 0);
      row.setCompoundDrawablePadding(padding);
      row.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
      row.setMaxLines(2);
      row.setEllipsize(TextUtils.TruncateAt.END);
      row.setPadding(0, 0, padding, padding * 2);
      row.setText(fileName);
      row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      AppHelpers.setTextColor(context, row, R.color.task_section_subtext);

      sectionsContainer.addView(row);
    }

  }

}
