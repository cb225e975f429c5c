/*
 * Shows a Choice's label in a list row whose whole item view is the TextView, and forwards taps to
 * the listener as a workspace click.
 */
package com.obroto.huddle.frontend.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.model.Choice;
import com.obroto.huddle.frontend.adapters.WorkspaceAdapter;

public class TextItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final WorkspaceAdapter.WorkspaceAdapterListener actions;

    public TextItemViewHolder(TextView v, WorkspaceAdapter.WorkspaceAdapterListener actions) {
        super(v);
        this.title = v;
        this.actions = actions;
    }

    public void bind(final Choice choice) {
        title.setText(choice.getLabel());
        // Replaced on every bind, so a reused row reports the choice it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.onWorkspaceClick(choice);
            }
        });
    }
}
