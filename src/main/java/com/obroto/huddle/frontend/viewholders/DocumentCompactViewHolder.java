/*
 * Read-only list row for a message. bind shows a file-type icon, the title and one metadata line,
 * always leaves the row disabled and always hides the approval view. Messages with a rank get a
 * faded icon and the processing text. Other messages get a line with the relative update time and
 * the parent's name, worded as "updated" when the created and updated dates differ and as "added"
 * when they are equal.
 */
package com.obroto.huddle.frontend.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.frontend.views.ApprovalStatusView;
import com.obroto.huddle.frontend.views.FileTypeIconDrawable;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.util.AppHelpers;

public class DocumentCompactViewHolder extends RecyclerView.ViewHolder {

    private final Context context;

    private final ImageView icon;
    private final TextView title;
    private final TextView metadata;
    private final ApprovalStatusView approval;

    private DocumentCompactViewHolder(final Context context, final View view) {
        super(view);
        this.context = context;

        icon = (ImageView) view.findViewById(R.id.document_icon);
        title = (TextView) view.findViewById(R.id.document_title);
        metadata = (TextView) view.findViewById(R.id.document_metadata);
        approval = (ApprovalStatusView) view.findViewById(R.id.document_approval);
    }

    public static DocumentCompactViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_document, parent, false);
        return new DocumentCompactViewHolder(parent.getContext(), itemView);
    }

    public void bind(final Message message) {
        approval.setVisibility(View.GONE);

        // Alpha runs from 0 to 255, so 66 fades the icon to roughly a quarter opacity for ranked
        // messages.
        int alpha = message.hasRank() ? 66 : 255;
        FileTypeIconDrawable iconDrawable = new FileTypeIconDrawable(context, message);
        iconDrawable.setAlpha(alpha);
        icon.setImageDrawable(iconDrawable);
        title.setText(message.getTitle2());

        if (message.hasRank()) {
            metadata.setText(context.getString(R.string.processing));
            itemView.setEnabled(false);
        } else {
            final String updated = AppHelpers.formatRelativeDate(context, message.getUpdated(), new PlaceholderStub());
            final String userName = message.getParent().getName();

            // compareTo returns 0 only for equal dates, so equal created and updated times choose
            // list_document_added_metadata. Both string resources take the formatted time, then
            // the parent's name, as format arguments.
            final int reason = message.getCreated().compareTo(message.getUpdated()) != 0 ?
                    R.string.list_document_updated_metadata : R.string.list_document_added_metadata;
            String metaText = context.getString(reason, updated, userName);

            metadata.setText(metaText);
            itemView.setEnabled(false);
            itemView.setClickable(false);
        }
    }
}
