/*
 * Fills a header row with up to three recent notification items and shows a see-all control when
 * more exist. Each item is inflated from its own layout with an icon, title and owner name.
 * Tapping a row reports the item and its 1-based position, and the see-all control triggers a
 * refresh; both go through the WorkspaceAdapterListener given at construction.
 */
package com.obroto.huddle.frontend.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.NotificationItem;
import com.obroto.huddle.frontend.adapters.WorkspaceAdapter;
import com.obroto.huddle.frontend.views.FileTypeIconDrawable;

import java.util.List;

public class RecentsViewHolder extends RecyclerView.ViewHolder {

    private final ViewGroup container;
    private final WorkspaceAdapter.WorkspaceAdapterListener actions;
    private final Context context;

    public RecentsViewHolder(ViewGroup container, WorkspaceAdapter.WorkspaceAdapterListener actions, Context context) {
        super(container);
        this.container = container;
        this.actions = actions;
        this.context = context;
    }

    public void bind(List<NotificationItem> recents) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout recentsHolder = (LinearLayout) container.findViewById(R.id.recents_holder);
        // Rows from the previous bind are dropped first, so rebinding a reused holder never stacks
        // duplicates.
        recentsHolder.removeAllViewsInLayout();

        View seeAllRecents = container.findViewById(R.id.see_all_recents);
        seeAllRecents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.onRefresh();
            }
        });
        // For example, five recents show three rows plus see-all, while exactly three show three
        // rows and hide it.
        if (recents.size() > 3)
            seeAllRecents.setVisibility(View.VISIBLE);
        else seeAllRecents.setVisibility(View.GONE);

        int maxRecents = Math.min(recents.size(), 3);
        for (int i = 0; i < maxRecents; i++) {
            final NotificationItem item = recents.get(i);
            // Positions start at 1, and the first row hides its divider so no line sits above the
            // top entry.
            final int position = i + 1;
            // The container supplies layout parameters, but attachToRoot is false; the row is
            // added to recentsHolder further down instead.
            View recent = inflater.inflate(R.layout.view_recent_item, container, false);
            View divider = recent.findViewById(R.id.recent_item_divider);
            if (position == 1)
                divider.setVisibility(View.GONE);
            ImageView icon = (ImageView) recent.findViewById(R.id.recent_item_icon);
            TextView title = (TextView) recent.findViewById(R.id.recent_item_title);
            TextView workspace = (TextView) recent.findViewById(R.id.recent_item_workspace);
            icon.setImageDrawable(new FileTypeIconDrawable(context, item));
            title.setText(item.getTitle());
            workspace.setText(item.getOwnerName());
            recent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onRecentClick(item, position);
                }
            });
            recentsHolder.addView(recent);
        }
    }
}
