/*
 * Keeps references to six caches handed in at construction and empties each of them when clearAll
 * is called; it holds no other state.
 */
package com.obroto.huddle.handlers;

import com.obroto.huddle.repository.EntityCache;
import com.obroto.huddle.repository.ImageCache;
import com.obroto.huddle.repository.cache.FileContentCache;
import com.obroto.huddle.model.Message;
import com.obroto.huddle.model.NamedItem;
import com.obroto.huddle.model.Note;
import com.obroto.huddle.model.NotificationItem;

public class CacheClearer {

    private final ImageCache taskCache;
    private final FileContentCache sessionCache;
    private final EntityCache<NamedItem> notificationCache;
    private final EntityCache<Note> fileCache;
    private final EntityCache<NotificationItem> documentCache;
    private final EntityCache<Message> profileCache;

    /**
     * Parameters land in fields with different names: sessionCache is stored as profileCache,
     * imageCache as taskCache and contentCache as sessionCache, so edits must follow the
     * assignments below rather than the names.
     */
    public CacheClearer(EntityCache<Message> sessionCache,
                        ImageCache imageCache,
                        FileContentCache contentCache,
                        EntityCache<NamedItem> notificationCache,
                        EntityCache<Note> fileCache,
                        EntityCache<NotificationItem> documentCache) {
        this.profileCache = sessionCache;
        this.taskCache = imageCache;
        this.sessionCache = contentCache;
        this.notificationCache = notificationCache;
        this.fileCache = fileCache;
        this.documentCache = documentCache;
    }

    public void clearAll() {
        // delete all cached entities
        documentCache.clear();
        notificationCache.clear();
        profileCache.clear();
        taskCache.clear();
        sessionCache.clear();
        fileCache.clear();
    }
}
