/*
 * Shows a folder's contents as one list, folders first and then documents, both taken from an
 * ItemBundle. Positions below the folder count are folder rows of view type 1, and the rest are
 * document rows of view type 2, offset by the folder count. Only folder rows get the
 * ContentsListener, so folder clicks are the only ones reported.
 */
package com.obroto.huddle.frontend.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.frontend.viewholders.DocumentCompactViewHolder;
import com.obroto.huddle.frontend.viewholders.FolderViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class ContentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ContentsListener{
        void onFolderClicked(Note folder);
    }
    private final ContentsListener listener;

    private ArrayList<Note> folders = new ArrayList<>();
    private ArrayList<Message> documents = new ArrayList<>();

    public ContentsAdapter(ContentsListener listener){
        this.listener = listener;
    }

    public void setContents(ItemBundle newBundle) {
        // Both lists are rebuilt from the bundle's arrays, so the adapter works on its own lists.
        folders = new ArrayList<Note>(Arrays.asList(newBundle.getItems()));
        documents = new ArrayList<Message>(Arrays.asList(newBundle.getExtras()));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size() + documents.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position < folders.size())
            return 1;

        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == 1){
            FolderViewHolder folderViewHolder = (FolderViewHolder)holder;
            folderViewHolder.bind(folders.get(position));
        }
        else{
            DocumentCompactViewHolder documentViewHolder = (DocumentCompactViewHolder)holder;
            // The document index is the position minus the folder count; with 3 folders, position
            // 5 shows documents[2].
            int docPos = position - folders.size();
            Message document = documents.get(docPos);
            documentViewHolder.bind(document);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            return FolderViewHolder.createSelectableFolder(parent, listener);
        }

        // Compact document rows are created without a listener.
        return DocumentCompactViewHolder.create(parent);
    }
}
