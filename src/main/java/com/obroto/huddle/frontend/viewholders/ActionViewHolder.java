/*
 * Base list-row holder for activity items. It looks up the avatar, badge, title, comment,
 * workspace-title and time views once in the constructor and exposes all of them except the time
 * view to subclasses. Subclasses fill those views in their own bind code and call setTime. setTime
 * formats the creation date as a relative date string through AppHelpers and writes it to the
 * private time view.
 */
package com.obroto.huddle.frontend.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.frontend.views.AvatarView;
import com.obroto.huddle.util.AppHelpers;

import java.util.Date;

public abstract class ActionViewHolder extends RecyclerView.ViewHolder {

    protected final AvatarView avatar;
    protected final ImageView badge;
    protected final TextView title;
    protected final TextView comment;
    protected final TextView workspaceTitle;

    private final TextView time;

    public ActionViewHolder(View itemView) {
        super(itemView);
        this.avatar = (AvatarView) itemView.findViewById(R.id.badged_avatar);
        this.badge = (ImageView) itemView.findViewById(R.id.action_badge);
        this.title = (TextView) itemView.findViewById(R.id.list_item_action_title);
        this.comment = (TextView) itemView.findViewById(R.id.list_item_action_comment);
        this.workspaceTitle = (TextView) itemView.findViewById(R.id.list_item_action_workspace_title);
        this.time = (TextView) itemView.findViewById(R.id.list_item_action_time);
    }

    protected void setTime(Date createdAt) {
        String prettyTime = AppHelpers.formatRelativeDate(itemView.getContext(), createdAt,
                new PlaceholderStub());
        time.setText(prettyTime);
    }
}
