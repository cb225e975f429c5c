/*
 * Shows a list of Record items as bookmark rows, all of one view type. Removal by id is reported
 * through notifyItemRemoved so that only the removed row changes. The ItemListener is handed to
 * each BookmarkViewHolder when it is created.
 */
package com.obroto.huddle.frontend.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.model.Record;
import com.obroto.huddle.frontend.viewholders.BookmarkViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Record> items = new ArrayList<>();
    private Context context;
    private ItemListener listener;

    public ItemListAdapter(Context context, ItemListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    /**
     * The loop does not stop at a match, so with repeated ids the last matching record, located
     * with indexOf, decides the position. Nothing happens when no id matches.
     */
    public void removeItem(String id){
        int position = -1;
        for(Record r: items){
            if(r.getId().equals(id))
                position = items.indexOf(r);
        }

        if(position != -1){
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Keeps the caller's list rather than a copy, so removeItem later removes from that same list.
     */
    public void setItems(List<Record> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder)holder;
        bookmarkViewHolder.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BookmarkViewHolder.create(context, parent, listener);
    }

    public interface ItemListener{
        void onItemTapped(String id);
        void onItemRemoved(String id);
    }
}
