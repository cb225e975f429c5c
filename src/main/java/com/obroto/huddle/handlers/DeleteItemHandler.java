/*
 * Marks a cached notification as read, looked up by the action's huddle id, and writes it back to
 * the same cache; no network call or event is involved.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.actions.LeaveAction;
import com.obroto.huddle.model.Notification;

public class DeleteItemHandler {

    private final EntityCache<Notification> items;

    public DeleteItemHandler(EntityCache<Notification> items) {
        this.items = items;
    }

    public void deleteItem(LeaveAction action) {

        String huddleId = action.getHuddleId();
        Notification item = items.get(huddleId);

        // An id with no cached entry is ignored without any signal.
        if(item != null) {
            item.markRead();
            items.put(item);
        }

    }
}
