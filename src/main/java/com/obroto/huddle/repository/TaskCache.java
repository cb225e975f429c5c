/*
 * Assembles a task view (ItemDetails) from the task records, its items by task_id, its child
 * records by parent_id, and owner and member users from DocumentRepository. Each method is
 * synchronized on the instance.
 */
package com.obroto.huddle.repository;

import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Event;
import com.obroto.huddle.model.FileItem;
import com.obroto.huddle.model.ItemDetails;
import com.obroto.huddle.model.Profile;
import com.obroto.huddle.model.User;

import java.util.List;

public class TaskCache {

    private final DocumentRepository linkCache;
    private final EntityCache<Profile> taskItems;
    private final EntityCache<FileItem> tasks;
    private final EntityCache<Event> taskParents;

    public TaskCache(
            DocumentRepository linkCache,
            EntityCache<Profile> taskItems,
            EntityCache<FileItem> tasks,
            EntityCache<Event> taskParents) {

        this.linkCache = linkCache;
        this.taskItems = taskItems;
        this.tasks = tasks;
        this.taskParents = taskParents;
    }

    /**
     * Empties only the task store; items, parents and documents are left as they are.
     */
    public synchronized void clear() {

        tasks.clear();
    }

    /**
     * Deletes the task and everything linked to its id in the other three stores.
     */
    public synchronized void remove(String id) {

        tasks.remove(id);
        taskItems.removeByField("task_id", id);

        linkCache.deleteDocuments(id);

        taskParents.removeByField("parent_id", id);
    }

    public synchronized ItemDetails getTask(String id) {

        FileItem meta = tasks.get(id);
        ItemDetails dog = null;

        if (meta != null) {

            // The owner is looked up by the task's getName() value.
            String profileId = meta.getName();

            User owner = linkCache.get(profileId);
            List<User> members = linkCache.getDocuments(id);
            List<Profile> items = taskItems.getAllByField("task_id", id);
            List<Event> types = taskParents.getAllByField("parent_id", id);

            // If the constructor rejects the parts, the error is logged and null is returned, just
            // as for a missing task.
            try {
                dog = new ItemDetails(meta, owner, members, items, types);
            } catch (IllegalDomainObjectException ex) {
                timber.log.Timber.e(ex, "Failed to construct valid task from caches");
            }
        }

        return dog;
    }
}
