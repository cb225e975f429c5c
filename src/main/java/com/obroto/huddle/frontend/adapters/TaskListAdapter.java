/*
 * Binds a list of tasks to swipeable rows that show the status, workspace name and a due or
 * completion banner, and lets a status be changed from buttons revealed by swiping the row.
 * setTasks sorts the incoming list and records where the first Complete task sits, so
 * onBindViewHolder can show a section header on that row. Each bind creates listener objects that
 * receive this adapter, the holder and the task. changeStatus is static and takes the adapter,
 * holder and task as arguments. It updates the row in place, records an analytics event and posts
 * an UpdateTaskRequest to the session store only when the status actually changes. saveState and
 * restoreState carry the list and the header position through a Bundle.
 */
package com.obroto.huddle.frontend.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.obroto.huddle.HuddleApplication;
import com.obroto.huddle.R;
import com.obroto.huddle.network.ConnectivityChecker;
import com.obroto.huddle.actions.UpdateTaskRequest;
import com.obroto.huddle.comparators.StatusComparator;
import com.obroto.huddle.model.Task;
import com.obroto.huddle.frontend.fragments.TaskListFragment;
import com.obroto.huddle.infrastructure.analytics.AnalyticsTracker;
import com.obroto.huddle.infrastructure.EventBusWrapper;
import com.obroto.huddle.util.AppHelpers;
import com.segment.analytics.Properties;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter that takes a list of Tasks in as a
 * set of items and converts them
 * into a card
 */
public class TaskListAdapter extends RecyclerSwipeAdapter {

    /**
     * Status strings compared against Task.getDescription(); the switch in bindStatus and the
     * checks in setTasks and applyStatusColors depend on these exact values.
     */
    private final static String COMPLETE = "Complete";
    private static final String IN_PROGRESS = "InProgress";
    private static final String NOT_STARTED = "NotStarted";

    /**
     * Null until setTasks or restoreState runs, and getItemCount treats null as empty; after
     * setTasks it is the very list the caller passed, sorted in place.
     */
    private ArrayList<Task> items;
    /**
     * Adapter position that gets the completed-section header, or -1 when no task has the Complete
     * status.
     */
    private int completedPosition = -1;

    final Context context;

    final AnalyticsTracker analytics;
    final TaskListFragment.AnalyticsTracker listener;
    private final EventBusWrapper dataStore;
    private final ConnectivityChecker connectivity;

    int selectedPosition = -1;

    public TaskListAdapter(Context context, TaskListFragment.AnalyticsTracker listener) {
        this.context = context;
        this.listener = listener;
        // Both the analytics tracker and the session store come from the application object
        // obtained from this context.
        HuddleApplication huddle = HuddleApplication.fromContext(context);
        this.analytics = huddle.getAppDependencies();
        this.dataStore = huddle.getSessionStore();
        this.connectivity = new ConnectivityChecker(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void restoreState(Bundle state) {
        // Reads the keys written by saveState; the cast is unchecked, so the bundle must hold a
        // list of Task under this key.
        this.items = (ArrayList<Task>) state.getSerializable("list_save_key");
        // Bundle.getInt returns 0 for a missing key, so a bundle without it puts the header on row
        // 0 rather than leaving it at -1.
        this.completedPosition = state.getInt("completed_position_key");
    }

    public void saveState(Bundle state) {
        state.putSerializable("list_save_key", this.items);
        state.putInt("completed_position_key", this.completedPosition);
    }

    public void setTasks(ArrayList<Task> tasks) {
        // Sorts the given list in place with StatusComparator, then takes the first index whose
        // description is exactly Complete. For example, sorted statuses NotStarted, InProgress,
        // Complete, Complete give completedPosition 2, and a list with no Complete task leaves it
        // at -1.
        completedPosition = -1;

        if (items == null)
            items = new ArrayList<>();

        Collections.sort(tasks, new StatusComparator());

        for (int i = 0; i < tasks.size(); i++) {
            if (COMPLETE.equals(tasks.get(i).getDescription())) {
                this.completedPosition = i;
                break;
            }
        }
        // The caller's list becomes the backing list, so later changes the caller makes to it
        // alter what the adapter binds.
        this.items = tasks;

        this.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, final int position) {
        final TaskViewHolder holder = (TaskViewHolder) genericHolder;
        // A recycled holder still carries the swipe listener for its last position; that listener
        // is dropped and replaced by one bound to this position.
        holder.clearSwipeListener();

        // Lets the inherited swipe item manager track this row's open or closed state by position.
        mItemManger.bindView(holder.itemView, position);
        holder.setSwipeListener(new TaskSwipeListener(this, holder, position));

        // The header is hidden first because a recycled view may have shown it for another
        // position; only the completedPosition row turns it back on.
        holder.itemHeader.setVisibility(View.GONE);

        final Task task = items.get(position);
        applyStatusColors(holder, task.getDescription());
        String status = task.getDescription();

        // Mark the completed section of the list
        if (position == completedPosition) {
            holder.itemHeader.setVisibility(View.VISIBLE);
        }

        // The title line shows getTaskId, and the workspace line shows the name of the task's
        // state.
        holder.titleText.setText(task.getTaskId());
        holder.workspaceText.setText(task.getState().getName());
        // The banner for open tasks uses the task's updated-at date and the completed banner uses
        // its due date; bindStatus takes them in that order.
        Date dueDate = task.getUpdatedAt();
        Date completedDate = task.getDueDate();
        bindStatus(holder, status, dueDate, completedDate);

        // Set open and reveal actions for the task row
        holder.itemHolder.setOnClickListener(new TaskOpenListener(this, task));
        holder.notStartedReveal.setOnClickListener(new NotStartedClickListener(this, holder, task));
        holder.inProgressReveal.setOnClickListener(new InProgressClickListener(this, holder, task));
        holder.completedReveal.setOnClickListener(new CompleteClickListener(this, holder, task));

        // A row rebound while swiped open keeps the reveal overlay; any other swipe state shows
        // the normal progress icon.
        if (holder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Open) {
            showItemContent(holder);
        } else {
            showRevealActions(holder);
        }
    }

    /// RecyclerView / Adapter bindings
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Given the current status passed from
     * the task, update the status icon, texts
     * and banners of the row.
     *
     * @param status The status passed
     */
    private void bindStatus(TaskViewHolder holder, String status, Date dueDate, Date completedDate) {
        String statusText;
        int circleColorId;

        // status must be non-null, because a switch on a null String throws NullPointerException;
        // any value other than NotStarted or InProgress, unknown ones included, is drawn as
        // Completed.
        switch (status) {
            case NOT_STARTED:
                statusText = "Not started";
                circleColorId = R.color.task_banner_future;

                holder.progressIcon.setImageDrawable(
                        ContextCompat.getDrawable(context,
                                R.drawable.icon_task_not_started));
                holder.progressIcon.clearColorFilter();
                // The icon background takes the same color that later tints the reveal circle.
                AppHelpers.tintBackground(context, holder.progressIcon, R.color.task_banner_future);
                AppHelpers.setTextColor(context, holder.statusText, R.color.task_status_not_started);

                // Update banner text
                updateDueBanner(holder, dueDate);
                break;

            case IN_PROGRESS:
                statusText = "In progress";
                circleColorId = R.color.common_orange;

                // Draw the in-progress icon
                holder.progressIcon.setImageDrawable(
                        ContextCompat.getDrawable(context,
                                R.drawable.icon_task_in_progress));
                holder.progressIcon.clearColorFilter();

                AppHelpers.tintBackground(context, holder.progressIcon, R.color.common_orange);
                AppHelpers.setTextColor(context, holder.statusText, R.color.common_orange);

                // Update banner text
                updateDueBanner(holder, dueDate);
                break;

            case COMPLETE:
            default:
                statusText = "Completed";
                circleColorId = R.color.common_green;

                // Draw the complete icon
                holder.progressIcon.setImageDrawable(
                        ContextCompat.getDrawable(context,
                                R.drawable.icon_task_complete));
                holder.progressIcon.clearColorFilter();

                AppHelpers.tintBackground(context, holder.progressIcon, R.color.common_green);
                AppHelpers.setTextColor(context, holder.statusText, R.color.common_green);

                // Update banner text
                if (completedDate == null) {
                    // A missing completion time is treated as the current time.
                    completedDate = Calendar.getInstance().getTime();
                }
                // The day count from now to the completion date picks the wording. A value from 1
                // to 30 uses the plural resource with that count, 31 or more shows the date itself
                // as "on dd MMM yyyy" in the default locale, and zero or a negative value shows
                // the today string. For example, 12 gives the plural text for 12, and 40 gives the
                // formatted date.
                int completedDiff = AppHelpers.daysBetween(Calendar.getInstance().getTime(),
                        completedDate);

                String completedDateText;
                if (completedDiff > 0) {
                    completedDiff = Math.abs(completedDiff);

                    if (completedDiff >= 31) {
                        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                        completedDateText =
                                String.format("on %s", formatter.format(completedDate));
                    } else {
                        completedDateText = context.getResources()
                                .getQuantityString(
                                        R.plurals.task_banner_complete, completedDiff, completedDiff);
                    }
                } else {
                    completedDateText = context.getResources()
                            .getString(R.string.task_banner_complete_today);
                }

                // Completed rows show the completion line and hide the due banner; updateDueBanner
                // does the reverse for open rows.
                holder.completedDateText.setText(completedDateText);
                holder.completedDateText.setVisibility(View.VISIBLE);
                holder.dueText.setVisibility(View.GONE);
                break;
        }

        // revealProgress is tinted with the status color chosen above: the future color for not
        // started, orange for in progress and green otherwise.
        holder.statusText.setText(statusText);
        AppHelpers.tintBackground(context, holder.revealProgress, circleColorId);
    }

    private void updateDueBanner(TaskViewHolder holder, Date dueDate) {
        // Both banners start hidden, so a recycled row never keeps stale text, and a null date
        // leaves both hidden. The day difference from now picks one of three styles. A negative
        // value shows the future plural with the absolute count on a transparent background, a
        // positive one shows the overdue plural on the overdue drawable, and zero shows the today
        // text on the today drawable. For example, -3 gives the future text for 3, and 2 gives the
        // overdue text for 2.
        holder.completedDateText.setVisibility(View.GONE);
        holder.dueText.setVisibility(View.GONE);

        if (dueDate != null) {
            String dueDateText;
            int diff = AppHelpers.daysBetween(Calendar.getInstance().getTime(),
                    dueDate);

            // If we're before the due date
            if (diff < 0) {
                int futureDiff = Math.abs(diff);
                AppHelpers.tintBackground(context, holder.dueText,
                        R.color.transparent);
                AppHelpers.setTextColor(context, holder.dueText,
                        R.color.common_subtitle);
                dueDateText = context.getResources().getQuantityString(
                        R.plurals.task_banner_future, futureDiff, futureDiff);

            } else if (diff > 0) {
                // We are after the due date
                AppHelpers.setTextColor(context, holder.dueText,
                        R.color.white);
                holder.dueText.setBackground(ContextCompat.getDrawable(context, R.drawable.task_status_overdue));
                dueDateText = context.getResources().getQuantityString(
                        R.plurals.task_banner_overdue, diff, diff);
            } else {

                AppHelpers.setTextColor(context, holder.dueText,
                        R.color.white);
                holder.dueText.setBackground(ContextCompat.getDrawable(context, R.drawable.task_status_today));
                dueDateText = context.getResources().getString(
                        R.string.task_banner_today);
            }

            holder.dueText.setText(dueDateText);
            holder.dueText.setVisibility(View.VISIBLE);
        }
    }

    private void applyStatusColors(TaskViewHolder holder, String status) {
        // Sets the shadow behind the reveal buttons, then highlights the one button that matches
        // the status and dims the other two.
        holder.revealShadow.setBackgroundColor(ContextCompat.getColor(context, R.color.pspdf__color_black));
        holder.revealShadow.setAlpha(0.35f);

        if (NOT_STARTED.equals(status)) {
            highlightStatus(holder.notStartedText, holder.notStartedIcon);
            this.dimStatus(holder.inProgressText, holder.inProgressIcon);
            this.dimStatus(holder.completedText, holder.completedIcon);
        } else if (IN_PROGRESS.equals(status)) {
            this.dimStatus(holder.notStartedText, holder.notStartedIcon);
            this.highlightStatus(holder.inProgressText, holder.inProgressIcon);
            this.dimStatus(holder.completedText, holder.completedIcon);
        } else {
            // Must be 'complete'
            holder.revealShadow.setBackgroundColor(context.getColor(R.color.task_list_item_green_divider));
            holder.revealShadow.setAlpha(0.75f);

            dimStatus(holder.notStartedText, holder.notStartedIcon);
            dimStatus(holder.inProgressText, holder.inProgressIcon);
            highlightStatus(holder.completedText, holder.completedIcon);
        }
    }

    private void highlightStatus(TextView text, ImageView icon) {
        // White text at full opacity, and a white SRC_ATOP filter that paints the icon's opaque
        // pixels white.
        text.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        text.setAlpha(1f);
        icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    private void dimStatus(TextView text, ImageView icon) {
        // Black text at 40% opacity with the icon filter removed; this and highlightStatus each
        // undo what the other sets, because the same views are reused across binds.
        text.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        text.setAlpha(0.4f);
        icon.clearColorFilter();
    }

    final void showRevealActions(TaskViewHolder holder) {
        // This and showItemContent toggle the same three views in opposite ways; onBindViewHolder
        // calls one of them on every bind, so a recycled row matches its swipe state.
        holder.progressIcon.setVisibility(View.GONE);
        holder.revealShadow.setVisibility(View.VISIBLE);
        holder.revealProgress.setVisibility(View.VISIBLE);
    }

    final void showItemContent(TaskViewHolder holder) {
        holder.progressIcon.setVisibility(View.VISIBLE);
        holder.revealShadow.setVisibility(View.GONE);
        holder.revealProgress.setVisibility(View.GONE);
    }

    static void changeStatus(final TaskListAdapter adapter, final TaskViewHolder holder, final Task task, final String status) {
        // Pending events on the listener are sent first, whether or not the device is connected.
        // When offline, the change is refused with a toast and every swiped-open row is closed,
        // leaving the task untouched.
        adapter.listener.sendPendingEvents();

        if (!adapter.connectivity.isConnected()) {
            Toast.makeText(adapter.context, R.string.no_connection_toast, Toast.LENGTH_SHORT).show();
            adapter.mItemManger.closeAllItems();
        } else {
            adapter.applyStatusColors(holder, status);

            // The old status is read before setDescription overwrites it, because the analytics
            // properties and the request both need it.
            String oldStatus = task.getDescription();
            Date dueDate = task.getUpdatedAt();
            // The request's date falls back to now when the task has no updated-at date, while
            // bindStatus below still receives the raw value, which may be null.
            if (dueDate == null) dueDate = Calendar.getInstance().getTime();
            // The task object is changed in place, so a later rebind of this row shows the new
            // status.
            task.setDescription(status);

            // change due date status and color
            adapter.bindStatus(holder, status, task.getUpdatedAt(), task.getDueDate());

            // Run the follow-up action after a short delay
            Handler handler = new Handler();
            // Handler() binds to the calling thread's looper, so changeStatus must run on a thread
            // that has one, such as the UI thread.
            handler.postDelayed(new TaskActionRunnable(adapter), 250);

            Properties properties = new Properties();
            properties.put("location", "list");
            properties.put("sourceStatus", oldStatus);
            properties.put("targetStatus", status);

            // The analytics event is sent even when the chosen status equals the old one; only the
            // update request below is skipped in that case.
            adapter.analytics.track("Android - Tasks - Change Status", properties);

            if (!status.equals(oldStatus)) {
                // Carries the new status, the old status and the date computed above.
                adapter.dataStore.post(new UpdateTaskRequest(task, status, oldStatus, dueDate));
            }
        }
    }

    /// The dynamic view bindings
    class TaskViewHolder extends RecyclerView.ViewHolder {

        // Swipe to reveal bindings
        private final View bottomLayout;
        private final SwipeLayout swipeLayout;
        private final View notStartedReveal;
        private final ImageView notStartedIcon;
        private final TextView notStartedText;
        private final View inProgressReveal;
        private final ImageView inProgressIcon;
        private final TextView inProgressText;
        private final View completedReveal;
        private final ImageView completedIcon;
        private final TextView completedText;

        // The visible task bindings
        private final TextView titleText;
        private final TextView workspaceText;
        private final TextView statusText;
        private final TextView dueText;        
        private final TextView completedDateText;
        private final ImageView progressIcon;
        private final LinearLayout itemHolder;
        private final LinearLayout itemHeader;
        private final View revealShadow;
        private final View revealProgress;

        /**
         * The single listener currently attached through setSwipeListener, or null; it is kept so
         * a rebind can remove it.
         */
        private SwipeLayout.SwipeListener swipeListener;

        public TaskViewHolder(View itemView) {
            super(itemView);

            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            // Clears any drag edges that came from the layout, so only a drag from the left edge
            // opens the row and reveals bottomLayout.
            swipeLayout.getDragEdgeMap().clear();
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, bottomLayout);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            swipeLayout.setClickToClose(false);

            notStartedReveal = itemView.findViewById(R.id.task_status_reveal_not_started);
            notStartedIcon = itemView.findViewById(R.id.task_status_reveal_not_started_icon);
            notStartedText = itemView.findViewById(R.id.task_status_reveal_not_started_text);

            inProgressReveal = itemView.findViewById(R.id.task_status_reveal_in_progress);
            inProgressIcon = itemView.findViewById(R.id.task_status_reveal_in_progress_icon);
            inProgressText = itemView.findViewById(R.id.task_status_reveal_in_progress_text);

            completedReveal = itemView.findViewById(R.id.task_status_reveal_completed);
            completedIcon = itemView.findViewById(R.id.task_status_reveal_completed_icon);
            completedText = itemView.findViewById(R.id.task_status_reveal_completed_text);

            titleText = itemView.findViewById(R.id.task_title);
            workspaceText = itemView.findViewById(R.id.task_workspace);
            statusText = itemView.findViewById(R.id.task_status);
            dueText = itemView.findViewById(R.id.task_due);
            completedDateText = itemView.findViewById(R.id.task_completed_date);
            progressIcon = itemView.findViewById(R.id.task_item_progress);

            itemHolder = itemView.findViewById(R.id.task_item_holder);
            itemHeader = itemView.findViewById(R.id.task_item_header);
            revealShadow = itemView.findViewById(R.id.task_reveal_shadow);
            revealProgress = itemView.findViewById(R.id.task_reveal_progress);
        }

        public void clearSwipeListener() {
            // Removing and nulling the field keeps a later setSwipeListener from trying to remove
            // the same listener twice.
            if (this.swipeListener != null) {
                swipeLayout.removeSwipeListener(this.swipeListener);
                this.swipeListener = null;
            }
        }

        public void setSwipeListener(SwipeLayout.SwipeListener listener) {
            // The previous listener is removed before the new one is added, so at most one
            // listener set through this method is attached at any time.
            if (this.swipeListener != null) {
                swipeLayout.removeSwipeListener(this.swipeListener);
            }

            this.swipeListener = listener;
            swipeLayout.addSwipeListener(this.swipeListener);
        }
    }
}
