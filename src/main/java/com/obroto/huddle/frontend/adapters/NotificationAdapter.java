/*
 * Shows notifications as action rows and tracks how many arrived at the top in the last refresh.
 * setNotifications finds that count by looking up the current first entry in the new list, and
 * getNewCount reports it. Every row uses one layout and NotificationViewHolder with the host
 * listener.
 */
package com.obroto.huddle.frontend.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obroto.huddle.R;
import com.obroto.huddle.model.Notification;
import com.obroto.huddle.frontend.fragments.NotificationsFragment;
import com.obroto.huddle.frontend.viewholders.NotificationViewHolder;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter {
    private final NotificationsFragment.NotificationsHost listener;
    private ArrayList<Notification> notifications = new ArrayList<>();
    private int newCount = 0;

    public NotificationAdapter(NotificationsFragment.NotificationsHost listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public int getNewCount() {
        return newCount;
    }

    /**
     * Only asks for the matching row to be rebound; the stored entry is not replaced by updated.
     */
    public void updateNotification(Notification updated){
        for(int i = 0; i < notifications.size(); i++){
            if(notifications.get(i).getId().equals(updated.getId())){
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Notifies nothing and leaves newCount as it was.
     */
    public void restoreState(Bundle savedInstanceState) {
        notifications = (ArrayList<Notification>)savedInstanceState.getSerializable("notification_adapter_state_key");
    }

    public void saveState(Bundle outState) {
        outState.putSerializable("notification_adapter_state_key", notifications);
    }

    public boolean setNotifications(ArrayList<Notification> send) {
        // When the current list is empty, send is taken as it is, and the method returns true
        // without touching newCount.
        if(this.notifications.isEmpty()){
            this.notifications = send;
            notifyDataSetChanged();
            return true;
        }

        // pos counts the entries in send ahead of the current first id, or all of send if that id
        // is gone. Old A,B with new C,D,A,B gives pos 2, and 2 + 2 = 4, so only rows 0 and 1
        // animate in. Old A with new X,Y also gives pos 2, but triggers a full refresh. An
        // unchanged top returns false and keeps newCount.
        Notification last = this.notifications.get(0);
        int pos = 0;
        for(Notification n: send){
            if(n.getId().equals(last.getId())){
                break;
            }
            pos += 1;
        }
        int oldSize = this.notifications.size();
        this.notifications = send;
        if(pos > 0) {
            newCount = pos;
            if(oldSize + pos == send.size()) {
                notifyItemRangeInserted(0, pos);
            } else {
                notifyDataSetChanged();
            }
            return true;
        }

        notifyDataSetChanged();

        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder)holder;
        notificationViewHolder.bind(notifications.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_action, parent, false);

        return new NotificationViewHolder(view, listener);
    }
}
