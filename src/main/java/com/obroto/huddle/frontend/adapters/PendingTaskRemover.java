/*
 * Runs once after FolderAdapter schedules it. If the upload's document is still listed, it removes
 * that document, refreshes the adapter and drops the upload; if not, both lists are left alone.
 */
package com.obroto.huddle.frontend.adapters;

import android.util.Pair;

import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.Reference;

class PendingTaskRemover implements Runnable{

    final FolderAdapter adapter;
    final Reference task;

    PendingTaskRemover(FolderAdapter adapter, Reference task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void run() {
        Pair<Message, Integer> pair = adapter.findDocument(task.getKey());
        if(pair != null){
            Message doc = pair.first;
            int position = pair.second + adapter.folders.size();
            adapter.documents.remove(doc);
            adapter.notifyDataSetChanged();
            adapter.uploads.remove(task);
        }
    }
}
