/*
 * Feeds a RecyclerView with one row per workspace, and puts one recents shortlist row at the top
 * whenever recents is non-empty. getItemViewType and getItemCount both use that rule, and
 * onBindViewHolder moves workspace indexes down by one to match it. setData filters and sorts the
 * workspaces, stores the recents list and redraws everything. saveState and restoreState carry
 * both lists through a Bundle, and every click goes to the single WorkspaceAdapterListener.
 */
package com.obroto.huddle.frontend.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.comparators.LabelComparator;
import com.obroto.huddle.model.Choice;
import com.obroto.huddle.model.NotificationItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkspaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final WorkspaceAdapterListener listener;
    /**
     * Holds only Choices whose getPosition() is 0, sorted by LabelComparator when they come
     * through setData.
     */
    private List<Choice> workspaces = new ArrayList<>();
    /**
     * While non-empty, it takes adapter position 0 as one shortlist row, and every workspace row
     * moves down by one.
     */
    private List<NotificationItem> recents = new ArrayList<>();

    public WorkspaceAdapter(WorkspaceAdapterListener listener) {
        this.listener = listener;
    }

    public interface WorkspaceAdapterListener {
        void onWorkspaceClick(Choice workspace);

        void onRefresh();

        void onRecentClick(NotificationItem notification, int index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // see if we are dealing with workspaces or workspace recents
        if (viewType == 1) {
            // View type 1 inflates one workspace row; both kinds of holder get the same listener
            // for clicks.
            TextView v = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_workspace, parent, false);

            return new com.obroto.huddle.frontend.viewholders.TextItemViewHolder(v, listener);
        } else {
            // Type 0 is the single recents row; its holder is handed the whole recents list when
            // bound.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_recents_shortlist, parent, false);

            return new com.obroto.huddle.frontend.viewholders.RecentsViewHolder((ViewGroup) v, listener, parent.getContext());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            Choice workspace;
            // no recents are shown - we have a cleaner index
            if (recents.isEmpty()) {
                workspace = workspaces.get(position);
            } else {
                // Example: three workspaces plus recents give four rows, and position 2 binds
                // workspaces.get(1).
                workspace = workspaces.get(position - 1);
            }

            ((com.obroto.huddle.frontend.viewholders.TextItemViewHolder) holder).bind(workspace);
        } else {
            ((com.obroto.huddle.frontend.viewholders.RecentsViewHolder) holder).bind(recents);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the recents row, and only while recents has entries.
        if (position == 0 && !recents.isEmpty()) {
            return 0;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        if (!recents.isEmpty()) {
            // The extra row is the recents shortlist.
            return workspaces.size() + 1;
        }

        return workspaces.size();
    }

    /**
     * Replaces both lists and redraws every row; the recents list is kept by reference, not
     * copied.
     */
    public void setData(Choice[] ws, List<NotificationItem> recents) {
        List<Choice> workspaces = new ArrayList<>();

        for (Choice w : ws) {
            if (w.getPosition() == 0) {
                workspaces.add(w);
            }
        }

        this.workspaces = workspaces;
        // Sorting after the assignment still works because the field holds this same list object.
        Collections.sort(workspaces, new LabelComparator());
        this.recents = recents;

        notifyDataSetChanged();
    }

    public void saveState(Bundle bundle) {
        // The casts need both lists to be Serializable when saved; ArrayList is, but recents is
        // whatever list setData was given.
        bundle.putSerializable("workspace_adapter_recents", (Serializable) recents);
        bundle.putSerializable("workspace_adapter_workspaces", (Serializable) workspaces);
    }

    public void restoreState(Bundle bundle) {
        // Expects both keys that saveState wrote; the unchecked casts assume the stored element
        // types.
        recents = (List<NotificationItem>) bundle.getSerializable("workspace_adapter_recents");
        workspaces = (List<Choice>) bundle.getSerializable("workspace_adapter_workspaces");

        notifyDataSetChanged();
    }
}
