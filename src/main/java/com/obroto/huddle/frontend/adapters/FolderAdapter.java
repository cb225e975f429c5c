/*
 * Lists a folder's subfolders and then its documents, and overlays upload progress on document
 * rows. Uploads are kept as Reference entries keyed by document id: addUpload and onUploadUpdated
 * replace the entry for a key, and onBindViewHolder looks that entry up to choose between a
 * progress row and a plain row. A PendingTaskRemover posted after an update later drops the
 * document and its upload together. The three lists are package-visible so that the remover can
 * change them directly.
 */
package com.obroto.huddle.frontend.adapters;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.events.ResultWrapper;
import com.obroto.huddle.model.ItemBundle;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.model.Reference;
import com.obroto.huddle.frontend.viewholders.DocumentViewHolder;
import com.obroto.huddle.frontend.viewholders.FolderViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FolderListener{
    	void onFolderClicked(Note folder);
    	void onDocumentClicked(Message document);
    }
    private final FolderListener listener;

    ArrayList<Note> folders = new ArrayList<>();
    ArrayList<Message> documents = new ArrayList<>();
    ArrayList<Reference> uploads = new ArrayList<>();

    public FolderAdapter(FolderListener listener){
    	this.listener = listener;
	}

    /**
     * Linear search by id that returns the document with its index in documents, or null.
     * PendingTaskRemover calls it too.
     */
    final Pair<Message, Integer> findDocument(final String docId){
        for(int i = 0; i < documents.size(); i++){
            Message m = documents.get(i);
            if(m.getId().equals(docId))
                return new Pair<Message, Integer>(m, i);
        }

        return null;
    }

    /**
     * Matches an upload's key against a document id and returns the first match. docId must be
     * non-null, since equals is called on it.
     */
    private Reference findUpload(String docId){
        for(Reference upload: uploads){
            if(docId.equals(upload.getKey())){
                return upload;
            }
        }

        return null;
    }

    /**
     * A document's adapter position is its index plus the folder count; for example, 2 folders and
     * index 0 give position 2. Returns -1 when no document has the id.
     */
    public int positionOf(String id){
        Pair<Message, Integer> pair = findDocument(id);
        if(pair != null){
            int itemPosition = pair.second;
            return folders.size() + itemPosition;
        }

        return -1;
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

    /**
     * Only an update for a key already tracked is stored. It replaces the old entry, now at the
     * end of the list, and a PendingTaskRemover is scheduled 1500 ms later on a Handler bound to
     * the calling thread's looper. The refresh runs even when the key is unknown.
     */
    public void onUploadUpdated(ResultWrapper updated){
        Reference update = updated.getValue();
        Reference proxy = findUpload(update.getKey());
        if(proxy != null){
            uploads.remove(proxy);
            uploads.add(update);

            new Handler().postDelayed(new PendingTaskRemover(this, update), 1500);
        }

        notifyDataSetChanged();
    }

    /**
     * Drops the document and any upload with its id; the full refresh runs whether or not the id
     * was found.
     */
    public void removeDocument(String docId){
        Pair<Message, Integer> pair = findDocument(docId);
        if(pair != null){
            Message doc = pair.first;
            documents.remove(doc);

            Reference pendingTask = findUpload(docId);
            if(pendingTask != null){
                uploads.remove(pendingTask);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Reads back the three lists written by saveState; a missing key leaves that list null.
     */
    public void restoreState(Bundle savedInstanceState) {
        this.folders = (ArrayList<Note>)savedInstanceState.getSerializable("folder_adapter_folders");
        this.documents = (ArrayList<Message>)savedInstanceState.getSerializable("folder_adapter_documents");
        uploads = (ArrayList<Reference>)savedInstanceState.getSerializable("folder_adapter_uploads");
        notifyDataSetChanged();
    }

    public void saveState(Bundle outState) {
        outState.putSerializable("folder_adapter_folders", folders);
        outState.putSerializable("folder_adapter_documents", documents);
        outState.putSerializable("folder_adapter_uploads", uploads);
    }

    /**
     * Removes any earlier upload with the same key before adding, which keeps one entry per key.
     */
    public void addUpload(Reference pendingTasks) {
        Reference previous = findUpload(pendingTasks.getKey());
        if(previous != null){
            uploads.remove(previous);
        }

        uploads.add(pendingTasks);
        notifyDataSetChanged();
    }

    /**
     * Replaces folders and documents but keeps the uploads, so progress overlays survive a content
     * refresh.
     */
    public void setContents(ItemBundle newBundle) {
        folders = new ArrayList<Note>(Arrays.asList(newBundle.getItems()));
        documents = new ArrayList<Message>(Arrays.asList(newBundle.getExtras()));
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if(viewType == 1){
            FolderViewHolder folderViewHolder = (FolderViewHolder)holder;
            folderViewHolder.bind(folders.get(position));
        }
        else{
            DocumentViewHolder documentViewHolder = (DocumentViewHolder)holder;
            int docPos = position - folders.size();
            Message document = documents.get(docPos);
            // With no uploads tracked, the lookup is skipped and the row binds plainly.
            if(uploads.isEmpty()){
                documentViewHolder.bind(document);
                return;
            }

            Reference pendingTask = findUpload(document.getId());
            if(pendingTask != null){
                // The document object in the list is changed here and stays changed. The suffix
                // check keeps repeated binds from appending the label twice: alias report with
                // label pdf becomes report.pdf only once.
                document.setCodeFromText(pendingTask.getUrl());
                String suffix = "." + pendingTask.getLabel();
                if(document.getAlias() == null || !document.getAlias().endsWith(suffix))
                    document.setAlias(document.getAlias() + suffix);
                // A count other than -1 drives the progress display. Otherwise the revision does,
                // and a revision of exactly 100 falls back to the plain row.
                if(pendingTask.getCount() != -1){
                    documentViewHolder.updateProgress(document, pendingTask.getCount());
                }
                else{
                    if(pendingTask.getRevision() != 100)
                        documentViewHolder.updateProgress(document, pendingTask.getRevision());
                    else{
                        documentViewHolder.bind(document);
                    }
                }
            }
            else{
                documentViewHolder.bind(document);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
        	// Unlike ContentsAdapter, folders here use createFolder, and document rows also
        	// receive the listener.
        	return FolderViewHolder.createFolder(parent, listener);
        }

        return DocumentViewHolder.create(parent, listener);
    }
}
