/*
 * Clickable list row for a message that also reports upload progress. bind renders the icon, title
 * and metadata the same way as the compact row. For messages without a rank, it also sends row
 * clicks to FolderAdapter.FolderListener.onDocumentClicked and enables the row. In every case bind
 * shows the approval state and hides the progress bar. updateProgress redraws the same icon and
 * title and replaces the metadata line with the progress bar, except for two negative codes that
 * show failure or cancellation text instead.
 */
package com.obroto.huddle.frontend.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.frontend.adapters.FolderAdapter;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.frontend.views.ApprovalStatusView;
import com.obroto.huddle.frontend.views.FileTypeIconDrawable;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.util.AppHelpers;

public class DocumentViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final FolderAdapter.FolderListener listener;

    private final ImageView icon;
    private final TextView title;
    private final TextView metadata;
    private final ApprovalStatusView approval;
    private final ProgressBar progress;

    private DocumentViewHolder(final Context context, final View view,
                               final FolderAdapter.FolderListener listener) {
        super(view);
        this.context = context;
        this.listener = listener;

        icon = (ImageView) view.findViewById(R.id.document_icon);
        title = (TextView) view.findViewById(R.id.document_title);
        metadata = (TextView) view.findViewById(R.id.document_metadata);
        approval = (ApprovalStatusView) view.findViewById(R.id.document_approval);
        progress = (ProgressBar) view.findViewById(R.id.document_upload_progress);
    }

    public static DocumentViewHolder create(ViewGroup parent,
                                            FolderAdapter.FolderListener listener) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_document, parent, false);
        return new DocumentViewHolder(parent.getContext(), itemView, listener);
    }

    @NonNull
    private Drawable createIcon(Message message) {
        // On the 0 to 255 scale, 66 fades ranked messages to roughly a quarter opacity and 255 is
        // fully opaque; bind and updateProgress share this so both draw the same icon.
        int alpha = message.hasRank() ? 66 : 255;
        FileTypeIconDrawable iconDrawable = new FileTypeIconDrawable(context, message);
        iconDrawable.setAlpha(alpha);
        return iconDrawable;
    }

    public void bind(final Message message) {
        icon.setImageDrawable(createIcon(message));
        title.setText(message.getTitle2());

        // Ranked messages are disabled and get no click listener, and their metadata shows the
        // processing text instead of dates.
        if (message.hasRank()) {
            metadata.setText(context.getString(R.string.processing));
            itemView.setEnabled(false);
        } else {
            final String updated = AppHelpers.formatRelativeDate(context, message.getUpdated(), new PlaceholderStub());
            final String userName = message.getParent().getName();

            // Equal created and updated dates choose the added wording, and any difference chooses
            // the updated wording. Both strings are formatted with the relative time, then the
            // parent's name.
            final int reason = message.getCreated().compareTo(message.getUpdated()) != 0 ?
                    R.string.list_document_updated_metadata : R.string.list_document_added_metadata;
            String metaText = context.getString(reason, updated, userName);

            metadata.setText(metaText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDocumentClicked(message);
                }
            });
            itemView.setEnabled(true);
        }
        // These three lines run for both branches. Resetting the metadata and progress visibility
        // means a row last drawn by updateProgress shows its metadata again.
        approval.setApprovalState(message.getStatus());
        metadata.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    /**
     * Any value other than -3 and -2 goes to ProgressBar.setProgress, which keeps it within the
     * bar's range. For example, 40 shows the bar at 40 and hides the metadata, while -3 hides the
     * bar and shows the upload-failed text.
     */
    public void updateProgress(final Message message, final int progress) {
        icon.setImageDrawable(createIcon(message));
        title.setText(message.getTitle2());
        // This only ever disables the row; for unranked messages the enabled state from the last
        // bind is left as it was.
        if (message.hasRank()) {
            itemView.setEnabled(false);
        }

        switch (progress) {
            case -3:
                this.progress.setVisibility(View.GONE);
                metadata.setVisibility(View.VISIBLE);
                metadata.setText(context.getString(R.string.upload_failed_in_app));
                break;
            case -2:
                this.progress.setVisibility(View.GONE);
                metadata.setVisibility(View.VISIBLE);
                metadata.setText(context.getString(R.string.upload_cancelled_in_app));
                break;
            default:
                this.progress.setVisibility(View.VISIBLE);
                metadata.setVisibility(View.GONE);
                this.progress.setProgress(progress);
        }
    }
}
