/*
 * Shows search results from an ItemRefList in two row layouts: document rows bound from a Message
 * and folder rows bound from a Note. getItemViewType turns each entry's kind into a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fetches the entry through
 * noteAt or fileAt and hands it to the holder. Taps go back to the SearchFragment listener with
 * the item id and the row's current position. setSearchState swaps the whole ItemRefList, and
 * saveState and restoreState carry it across a Bundle.
 */
package com.obroto.huddle.frontend.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import shared.util.text.builders.LogUtil;

import com.obroto.huddle.R;
import com.obroto.huddle.core.MimeTypes;
import com.obroto.huddle.model.ItemRefList;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.frontend.misc.PlaceholderStub;
import com.obroto.huddle.frontend.fragments.SearchFragment;
import com.obroto.huddle.util.AppHelpers;

public class SearchAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Null until set or restored; getItemCount treats null as an empty list, so getItemViewType
     * and binding only run once it is present.
     */
    private ItemRefList searchState;
    private final SearchFragment.SearchResultListener listener;

    public SearchAdapter(Context ctx, SearchFragment.SearchResultListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    public void restoreState(Bundle state) {
        // Unlike setSearchState, this only replaces the field and does not call
        // notifyDataSetChanged.
        searchState = (ItemRefList) state.getSerializable("search_state_key");
    }

    public void saveState(Bundle outState) {
        // A null state is stored as null and reads back as null in restoreState.
        outState.putSerializable("search_state_key", searchState);
    }

    public void setSearchState(ItemRefList state) {
        searchState = state;
        // A whole-list refresh, since the new state may differ in size and in the kinds of its
        // entries.
        notifyDataSetChanged();
    }

    class SearchDocumentViewHolder extends RecyclerView.ViewHolder {

        private final SearchFragment.SearchResultListener listener;
        private final TextView titleView;
        private final TextView metadataView;
        private final TextView workspaceView;
        private final ImageView iconView;

        public SearchDocumentViewHolder(View itemView, SearchFragment.SearchResultListener listener) {
            super(itemView);

            this.listener = listener;
            titleView = (TextView) itemView.findViewById(R.id.recent_item_title);
            metadataView = (TextView) itemView.findViewById(R.id.search_document_metadata);
            workspaceView = (TextView) itemView.findViewById(R.id.recent_item_workspace);
            iconView = (ImageView) itemView.findViewById(R.id.recent_item_icon);
        }

        /**
         * The metadata line combines a label of V followed by the message level, a relative date
         * and the parent's name through the search_document_metadata string; the summary goes into
         * the workspace view and the icon follows the file type of the message's token.
         */
        public void bindDocument(final Message message) {

            titleView.setText(message.getTitle2());

            String date = AppHelpers.formatRelativeDate(context, message.getUpdated(), new PlaceholderStub());
            String workspace = message.getParent().getName();
            String version = LogUtil.builderOf("V").append(message.getLevel()).toString();
            String metadata = context.getString(R.string.search_document_metadata, version, date, workspace);
            metadataView.setText(metadata);
            workspaceView.setText(message.getSummary());

            int fileType = AppHelpers.fileTypeIcon(MimeTypes.getFileType(message.getToken()));
            // getDrawable with a theme argument needs API 21 or later; null applies no theme.
            Drawable typeIcon = context.getResources().getDrawable(fileType, null);
            iconView.setImageDrawable(typeIcon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the reported position follows the
                    // row even if it has moved since binding.
                    listener.onResultOpened(message.getId(), getLayoutPosition());
                }
            });
        }
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {

        private final SearchFragment.SearchResultListener listener;
        private final TextView titleView;
        private final TextView metadataView;

        public FolderViewHolder(View itemView, SearchFragment.SearchResultListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = (TextView) itemView.findViewById(R.id.folder_title);
            metadataView = (TextView) itemView.findViewById(R.id.folder_metadata);
        }

        public void bindFolder(final Note note) {

            titleView.setText(note.getTitle());
            // The metadata line shows the note's owner id as it is.
            metadataView.setText(note.getOwnerId());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFolderOpened(note.getId(), getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return searchState == null ? 0 : searchState.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Kinds 0 and 1 map to view types of the same number; any other kind becomes -1.
        switch (searchState.kindAt(position)) {

            case 1:
                return 1;
            case 0:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Create a new view holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Every type other than 1, including -1, gets the document layout and holder.
        if (viewType != 1) {
            View view = inflater.inflate(R.layout.list_item_search_document, parent, false);
            return new SearchDocumentViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.list_item_folder, parent, false);
            return new FolderViewHolder(view, listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Kind 0 pairs with noteAt and a Message, kind 1 with fileAt and a Note, and the casts
        // rely on onCreateViewHolder having split types the same way; type -1 matches neither
        // case, so such a row keeps whatever its holder last showed.
        switch (getItemViewType(position)) {

            case 0:
                final SearchDocumentViewHolder docHolder = (SearchDocumentViewHolder) holder;
                docHolder.bindDocument(searchState.noteAt(position));
                break;
            case 1:
                final FolderViewHolder folderHolder = (FolderViewHolder) holder;
                folderHolder.bindFolder(searchState.fileAt(position));
                break;
        }
    }
}
