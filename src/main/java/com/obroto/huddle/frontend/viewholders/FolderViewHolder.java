/*
 * Holds one folder row of a RecyclerView, built by one of two factories that inflate the same
 * layout but take different listener types. Each constructor fills only its own listener field.
 * bind shows the title and an added or updated label with a relative date, then sends a tap to
 * whichever listener was supplied.
 */
package com.obroto.huddle.frontend.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.frontend.adapters.ContentsAdapter;
import com.obroto.huddle.frontend.adapters.FolderAdapter;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.util.AppHelpers;

import java.util.Date;

public class FolderViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final TextView metadata;
    private final Context context;
    /**
     * Set only by the FolderListener constructor; when it is null, clicks go to
     * folderSelectActions instead.
     */
    private FolderAdapter.FolderListener folderActions;
    private ContentsAdapter.ContentsListener folderSelectActions;

    private FolderViewHolder(Context context, View itemView, FolderAdapter.FolderListener actions) {
        super(itemView);
        this.context = context;
        this.folderActions = actions;
        title = (TextView) itemView.findViewById(R.id.folder_title);
        metadata = (TextView) itemView.findViewById(R.id.folder_metadata);
    }

    public static FolderViewHolder createFolder(ViewGroup parent, FolderAdapter.FolderListener actions) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.list_item_folder, parent, false);
        return new FolderViewHolder(parent.getContext(), itemView, actions);
    }

    public static FolderViewHolder createSelectableFolder(ViewGroup parent, ContentsAdapter.ContentsListener actions) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.list_item_folder, parent, false);
        return new FolderViewHolder(parent.getContext(), itemView, actions);
    }

    /**
     * Runs for every position the holder is reused for, so the text, the click listener capturing
     * this folder and the enabled state are all set again each time.
     */
    public void bind(final Note folder) {
        title.setText(folder.getTitle());
        PlaceholderStub formatOptions = new PlaceholderStub();
        String metadataText;
        if (context != null) {
            Date date;
            String label;
            // an unchanged folder shows when it was added, otherwise when it was last updated
            if (folder.getDueDate().compareTo(folder.getCreatedAt()) == 0) {
                date = folder.getCreatedAt();
                label = context.getString(R.string.added);
            } else {
                date = folder.getDueDate();
                label = context.getString(R.string.updated);
            }
            // Yields the label, a space and the relative date, for example the added string
            // followed by the formatted creation date when the due date equals the creation date.
            metadataText = String.format("%s %s", label, AppHelpers.formatRelativeDate(context, date, formatOptions));
        } else {
            // Without a context the labels cannot be loaded, so the metadata line is cleared
            // rather than keeping text from an earlier bind.
            metadataText = null;
        }
        metadata.setText(metadataText);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers the FolderListener; a holder built by createSelectableFolder has it null
                // and falls through to the ContentsListener.
                if (folderActions != null)
                    folderActions.onFolderClicked(folder);
                else
                    folderSelectActions.onFolderClicked(folder);
            }
        });
        itemView.setEnabled(true);
    }

    /**
     * Counterpart of the FolderListener constructor for the selectable variant; the type of the
     * third argument decides which overload runs.
     */
    private FolderViewHolder(Context context, View view, ContentsAdapter.ContentsListener listener) {
        super(view);
        this.context = context;
        this.folderSelectActions = listener;
        title = (TextView) view.findViewById(R.id.folder_title);
        metadata = (TextView) view.findViewById(R.id.folder_metadata);
    }
}
