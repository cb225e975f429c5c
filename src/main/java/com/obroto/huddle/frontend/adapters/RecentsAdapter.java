/*
 * Shows a list of NotificationItem rows grouped under date headings: today, yesterday, last seven
 * days, earlier this month, earlier this year and older. setRecents replaces the list and makes
 * one pass over it, storing for each period the index of the first item that falls into it.
 * onBindViewHolder then compares each row's position with those six indexes to decide whether to
 * show a heading with a long divider or only the short divider. saveState and restoreState carry
 * the list through a Bundle, and restoring goes back through setRecents so the indexes are rebuilt
 * against the current date.
 */
package com.obroto.huddle.frontend.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.frontend.fragments.RecentsListFragment;
import com.obroto.huddle.frontend.views.FileTypeIconDrawable;
import com.obroto.huddle.util.AppHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RecentsAdapter
        extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Starts empty so getItemCount returns 0 before setRecents is first called; setRecents stores
     * the caller's list itself, not a copy.
     */
    private ArrayList<NotificationItem> recents = new ArrayList<>();
    final RecentsListFragment.RecentItemListener listener;

    /**
     * Each adapter keeps its own positions. -1 means no row
     * starts that period.
     */
    private int todayPosition = -1;
    private int yesterdayPosition = -1;
    private int lastSevenDaysPosition = -1;
    private int earlierThisMonthPosition = -1;
    private int earlierThisYearPosition = -1;
    private int olderPosition = -1;

    public RecentsAdapter(Context context, RecentsListFragment.RecentItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Holds the views of one list_item_recents row so binding does not look them up again; the
     * header and the two dividers are switched per row in onBindViewHolder.
     */
    class RecentsViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layoutHolder;
        private final View longDivider;
        private final View divider;
        private final TextView title;
        private final TextView workspace;
        private final ImageView icon;
        private final TextView header;

        public RecentsViewHolder(View itemView) {
            super(itemView);

            layoutHolder = (LinearLayout) itemView.findViewById(R.id.list_item_recents_layout_holder);
            longDivider = itemView.findViewById(R.id.list_item_recents_long_divider);
            divider = itemView.findViewById(R.id.list_item_recents_divider);
            header = (TextView) itemView.findViewById(R.id.list_item_recents_header);
            title = (TextView) itemView.findViewById(R.id.list_item_recents_title);
            workspace = (TextView) itemView.findViewById(R.id.list_item_recents_workspace);
            icon = (ImageView) itemView.findViewById(R.id.list_item_recents_icon);
        }
    }

    /**
     * Show a header corresponding to a time period, replacing the small divider
     * with a long one.
     */
    private void showHeader(String dateCaption, RecentsViewHolder holder) {
        holder.header.setText(dateCaption);
        holder.header.setVisibility(View.VISIBLE);
        holder.longDivider.setVisibility(View.VISIBLE);
        // The short divider is hidden so a heading row shows only the long one; the else branch of
        // onBindViewHolder reverses all three settings.
        holder.divider.setVisibility(View.GONE);
    }


    /**
     * Header positions are recomputed from the restored list.
     */
    public void restoreState(Bundle state) {
        // Expects the Bundle to hold the list that saveState wrote under the same key.
        setRecents((ArrayList<NotificationItem>) state.getSerializable("recents_key"));
    }

    public void saveState(Bundle outState) {
        // The list goes in as one Serializable value, so its NotificationItem elements are
        // serialized with it when the Bundle is written out.
        outState.putSerializable("recents_key", recents);
    }

    public void setRecents(ArrayList<NotificationItem> notifications) {
        // All six indexes are cleared first so no heading from a previous list survives when a
        // period is absent from the new one.
        todayPosition = -1;
        yesterdayPosition = -1;
        lastSevenDaysPosition = -1;
        earlierThisMonthPosition = -1;
        earlierThisYearPosition = -1;
        olderPosition = -1;
        this.recents = notifications;
        // todayDate and startOfThisMonth are fixed once per call from the current clock, so every
        // item is measured against the same reference moment.
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(System.currentTimeMillis());
        AppHelpers.startOfDay(calendarNow);
        Date todayDate = AppHelpers.startOfDay(calendarNow);
        AppHelpers.startOfDay(calendarNow);
        // Moving the calendar to the 1st gives the month start that each item's own month start is
        // compared with; the year of calendarNow is not changed by this, and the year check below
        // relies on that.
        calendarNow.set(Calendar.DAY_OF_MONTH, 1);
        Date startOfThisMonth = calendarNow.getTime();

        for (int i = 0; i < notifications.size(); i++) {

            NotificationItem noti = notifications.get(i);
            Calendar notificationCalendar = Calendar.getInstance();
            notificationCalendar.setTime(noti.getCreatedAt());

            // daysAgo is the day count AppHelpers.daysBetween reports from the start of today to
            // the item's creation time; it decides the first three periods.
            int daysAgo = AppHelpers.daysBetween(todayDate, noti.getCreatedAt());

            AppHelpers.startOfDay(notificationCalendar);
            //fall back to the 1st day of the month
            notificationCalendar.set(Calendar.DAY_OF_MONTH, 1);
            Date beginningOfTheNotificationMonth = notificationCalendar.getTime();
            // Both calendars have gone through startOfDay and been moved to the 1st, so a zero
            // difference means the item belongs to the current month.
            long timeDiff = startOfThisMonth.getTime() - beginningOfTheNotificationMonth.getTime();
            // months holds the difference in calendar years, so zero means the item is from the
            // current year.
            int months = calendarNow.get(Calendar.YEAR) - notificationCalendar.get(Calendar.YEAR);

            // Branches are tried in order and each item lands in exactly one period; only the
            // first index per period is kept, so with newest-first data the heading sits above the
            // newest item of that period. Example: an item with daysAgo 3 fails the first two
            // tests and, if lastSevenDaysPosition is still -1, sets it to i.
            if (daysAgo == 0) {
                if (todayPosition == -1) {
                    todayPosition = i;
                }
            } else if (daysAgo == 1) {
                if (yesterdayPosition == -1) {
                    yesterdayPosition = i;
                }
            } else if (daysAgo >= 2 && daysAgo < 8) {
                if (lastSevenDaysPosition == -1) {
                    lastSevenDaysPosition = i;
                }
            } else if (timeDiff == 0) {
                if (earlierThisMonthPosition == -1) {
                    earlierThisMonthPosition = i;
                }
            } else if (months == 0) {
                if (earlierThisYearPosition == -1) {
                    earlierThisYearPosition = i;
                }
            } else if (olderPosition == -1) {
                olderPosition = i;
            }
        }

        // A full refresh is needed because any row's heading may have changed along with the list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recents.size();
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RecentsViewHolder.
        final RecentsViewHolder recentsHolder = (RecentsViewHolder) holder;
        final NotificationItem noti = recents.get(position);

        FileTypeIconDrawable drawable = new FileTypeIconDrawable(context, noti);
        recentsHolder.icon.setImageDrawable(drawable);
        recentsHolder.title.setText(noti.getTitle());
        recentsHolder.workspace.setText(noti.getOwnerName());
        // A new listener is attached on every bind and carries the bind-time position; the lint
        // warning about keeping that position is suppressed on this method.
        recentsHolder.layoutHolder.setOnClickListener(new RecentClickListener(this, recentsHolder, position, noti));

        // Checks run in period order; an unset index is -1 and never equals a real position.
        if (position == todayPosition) {
            showHeader(context.getResources().getString(R.string.recent_today), recentsHolder);
        } else if (position == yesterdayPosition) {
            showHeader(context.getResources().getString(R.string.recent_yesterday), recentsHolder);
        } else if (position == lastSevenDaysPosition) {
            showHeader(context.getResources().getString(R.string.recent_last_seven), recentsHolder);
        } else if (position == earlierThisMonthPosition) {
            // The heading names the current month, not the item's, because this period only holds
            // items from this month.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            showHeader(String.format(context.getResources().getString(R.string.recent_earlier_in), calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())), recentsHolder);
        } else if (position == earlierThisYearPosition) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The current year fills the same recent_earlier_in format that the month heading
            // uses.
            showHeader(String.format(context.getResources().getString(R.string.recent_earlier_in), String.valueOf(calendar.get(Calendar.YEAR))), recentsHolder);
        } else if (position == olderPosition) {
            showHeader(context.getResources().getString(R.string.recent_older), recentsHolder);
        } else {
            // Recycled views may still show a heading from an earlier bind, so rows without a
            // heading reset the header and both dividers explicitly.
            recentsHolder.header.setVisibility(View.GONE);
            recentsHolder.longDivider.setVisibility(View.GONE);
            recentsHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.list_item_recents, parent, false);
        return new RecentsViewHolder(view);
    }
}
