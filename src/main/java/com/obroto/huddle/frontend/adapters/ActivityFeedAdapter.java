/*
 * Shows a feed of Activity2 records in a RecyclerView, one row per record, using four inner holder
 * classes that all inflate the same action row layout and differ only in how they fill it.
 * getItemViewType groups each record's type ordinal into a view type, onCreateViewHolder picks the
 * holder class for that view type, and onBindViewHolder casts the holder back and calls its own
 * bind method, so those three switches have to stay in step. The list lives in one field that
 * insertItems, setItems and restoreState each replace outright. The holders are inner classes, so
 * they read the adapter's context for their connecting text and pass taps to the feed listener.
 */
package com.obroto.huddle.frontend.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Activity2;
import com.obroto.huddle.frontend.fragments.ActivityFeedFragment;
import com.obroto.huddle.frontend.viewholders.ActionViewHolder;
import com.obroto.huddle.util.AppHelpers;

import java.util.ArrayList;
import java.util.List;

public class ActivityFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ActivityFeedFragment.ActivityFeedListener listener;

    /**
     * May become null through restoreState or setItems; getItemCount then reports zero, so
     * RecyclerView asks for no rows.
     */
    private ArrayList<Activity2> items = new ArrayList<>();

    public ActivityFeedAdapter(Context context, ActivityFeedFragment.ActivityFeedListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Copies the given list, so later changes by the caller do not reach the adapter. The whole
     * list is replaced; insertAt rows at position 0 are reported as inserted when that accounts for
     * the new size, otherwise the whole list is reported changed.
     */
    public void insertItems(List<Activity2> items, int insertAt){
        // Taken before the swap, because the check below compares the old count plus insertAt with
        // the new size. With 10 old rows, insertAt 3 and 13 new rows, rows 0 to 2 are reported as
        // inserted; with 12 new rows the whole list is refreshed.
        int oldSize = getItemCount();
        this.items = new ArrayList<>(items);
        if(oldSize + insertAt == this.items.size()) {
            notifyItemRangeInserted(0, insertAt);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies nothing, so rows already on screen are not refreshed by this call. A bundle without
     * the key leaves items null, which getItemCount reads as zero.
     */
    public void restoreState(Bundle savedInstanceState){
        this.items = (ArrayList<Activity2>)savedInstanceState.getSerializable("feed_save_key");
    }

    /**
     * Writes the current list under the same key that restoreState reads; the bundle can only be
     * written if every element is Serializable.
     */
    public void saveState(Bundle outstate){
        outstate.putSerializable("feed_save_key", items);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and unlike insertItems notifies nothing;
     * later edits to that list show up on the next bind.
     */
    public void setItems(ArrayList<Activity2> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // view types are grouped by the ordinal of the activity type
        switch (items.get(position).getType().ordinal()){
            case 0:
            case 1:
               return 0;

            case 2:
                return 3;

            case 3:
            case 4:
                return 1;

            case 5:
                return 2;

            // Any other ordinal gives -1, which onCreateViewHolder's default turns into a document
            // holder and onBindViewHolder's default leaves unbound.
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type for the position, so each cast below matches the holder class
        // that onCreateViewHolder built for that same type.
        switch (getItemViewType(position)){
            case 0:
                ActivityDocumentViewHolder docHolder = (ActivityDocumentViewHolder)holder;
                docHolder.bindDocument(items.get(position));
                break;

            case 1:
                ActivityTaskViewHolder taskHolder = (ActivityTaskViewHolder)holder;
                taskHolder.bindTask(items.get(position));
                break;

            case 2:
                ActivityCommentViewHolder commentViewHolder = (ActivityCommentViewHolder)holder;
                commentViewHolder.bindComment(items.get(position));
                break;

            case 3:
                ActivityWorkspaceViewHolder workspaceViewHolder = (ActivityWorkspaceViewHolder)holder;
                workspaceViewHolder.bindJoined(items.get(position));
                break;

            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; only the holder class and its bind method
        // differ.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_action, parent, false);
        switch (viewType){
            case 0:
            // The default shares the document branch, so view type -1 still gets a holder.
            default:
                return new ActivityDocumentViewHolder(view, listener);

            case 1:
                return new ActivityTaskViewHolder(view, listener);

            case 2:
                return new ActivityCommentViewHolder(view, listener);

            case 3:
                // The workspace holder gets no listener because its rows set no click action.
                return new ActivityWorkspaceViewHolder(view);
        }
    }

    /**
     * Fills an action row for file activity. The holder keeps its own reference to the same
     * listener the adapter was built with.
     */
    class ActivityDocumentViewHolder extends ActionViewHolder {
        private final ActivityFeedFragment.ActivityFeedListener listener;

        public ActivityDocumentViewHolder(View itemView, ActivityFeedFragment.ActivityFeedListener listener) {
            super(itemView);
            this.listener = listener;
        }

        public void bindDocument(Activity2 activity){
            CharSequence text;
            // FILE_ADDED and FILE_UPDATED differ only in the connecting word; any other type bound
            // here gets an empty title.
            if(activity.getType() == Activity2.ActivityType.FILE_ADDED){
                // The title reads as the user's primary email, then the connecting text built from
                // the adapter's context, then the activity's url.
                text = TextUtils.concat(
                        activity.getUser().getPrimaryEmail(), AppHelpers.connectingText(context, " created "), activity.getUrl()
                );
            } else if(activity.getType() == Activity2.ActivityType.FILE_UPDATED){
                text = TextUtils.concat(
                        activity.getUser().getPrimaryEmail(), AppHelpers.connectingText(context, " updated "), activity.getUrl()
                );
            } else{
                text = "";
            }

            // setTime and the avatar, badge and comment views come from ActionViewHolder. The
            // avatar is loaded from the user's display name, while the title uses the primary
            // email.
            title.setText(text);
            workspaceTitle.setText(activity.getDetail());
            setTime(activity.getCreatedAt());
            avatar.loadAvatar(activity.getUser().getDisplayName());
            badge.setImageResource(R.drawable.icon_document_activity);
            // The comment line is hidden on every bind, since only comment rows show it.
            comment.setVisibility(View.GONE);

            // The click listener is replaced on each bind, so a recycled row opens the subject of
            // the activity now bound and not an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openDocument(activity.getSubject());
                }
            });
        }
    }

    /**
     * Fills the row the same way as the document holder, but for task activity: it shows the task
     * badge, and a tap opens the task subject.
     */
    class ActivityTaskViewHolder extends ActionViewHolder {
        private final ActivityFeedFragment.ActivityFeedListener listener;

        public ActivityTaskViewHolder(View itemView, ActivityFeedFragment.ActivityFeedListener listener) {
            super(itemView);
            this.listener = listener;
        }

        public void bindTask(Activity2 activity){
            CharSequence text;
            // TASK_ADDED and TASK_UPDATED choose the connecting words; other types leave the title
            // empty.
            if(activity.getType() == Activity2.ActivityType.TASK_ADDED){
                text = TextUtils.concat(
                        activity.getUser().getPrimaryEmail(), AppHelpers.connectingText(context, " created task "), activity.getUrl()
                );
            } else if(activity.getType() == Activity2.ActivityType.TASK_UPDATED){
                text = TextUtils.concat(
                        activity.getUser().getPrimaryEmail(), AppHelpers.connectingText(context, " updated task "), activity.getUrl()
                );
            } else{
                text = "";
            }

            title.setText(text);
            workspaceTitle.setText(activity.getDetail());
            setTime(activity.getCreatedAt());
            avatar.loadAvatar(activity.getUser().getDisplayName());

            badge.setImageResource(R.drawable.icon_task_activity);
            comment.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openTask(activity.getSubject());
                }
            });
        }
    }

    /**
     * Fills comment rows. Unlike the other holders it shows the comment line, with the activity
     * text wrapped in double quotes.
     */
    class ActivityCommentViewHolder extends ActionViewHolder{
        private final ActivityFeedFragment.ActivityFeedListener listener;

        public ActivityCommentViewHolder(View itemView, ActivityFeedFragment.ActivityFeedListener listener) {
            super(itemView);
            this.listener = listener;
        }

        public void bindComment(Activity2 activity){
            CharSequence text;
            // No type check here: any activity bound by this holder is worded as a comment.
            text = TextUtils.concat(
                    activity.getUser().getPrimaryEmail(), AppHelpers.connectingText(context, " commented on "), activity.getUrl()
            );

            title.setText(text);
            workspaceTitle.setText(activity.getDetail());
            setTime(activity.getCreatedAt());
            avatar.loadAvatar(activity.getUser().getDisplayName());

            badge.setImageResource(R.drawable.icon_comment_activity);
            // A text of hello is shown as "hello", quotes included.
            String text2 = String.format("\"%s\"", activity.getText());
            comment.setText(text2);
            comment.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openComment(activity.getSubject());
                }
            });
        }
    }

    /**
     * Fills workspace-joined rows. It takes no listener and sets no click action, and its title
     * ends in the fixed word Workspace instead of the activity url.
     */
    class ActivityWorkspaceViewHolder extends ActionViewHolder{
        public ActivityWorkspaceViewHolder(View itemView) {
            super(itemView);
        }

        public void bindJoined(Activity2 activity){
            CharSequence text;
            text = TextUtils.concat(
                    activity.getUser().getPrimaryEmail(), AppHelpers.connectingText(context, " joined "), "Workspace"
            );

            title.setText(text);
            workspaceTitle.setText(activity.getDetail());
            setTime(activity.getCreatedAt());
            avatar.loadAvatar(activity.getUser().getDisplayName());

            badge.setImageResource(R.drawable.icon_user_activity);
            comment.setVisibility(View.GONE);
        }
    }
}
