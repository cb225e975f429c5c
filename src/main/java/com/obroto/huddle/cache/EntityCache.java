/*
 * Keeps domain objects of every type in one LRU map, casts them back on read, and can drop all
 * entries of one type or halve the map on trim.
 */
package com.obroto.huddle.cache;

import androidx.collection.LruCache;

import com.obroto.huddle.model.Identifiable;

import java.util.Map;
import java.util.Set;

/**
 * In-memory cache of entities, keyed by id and class name.
 */
public class EntityCache {
    private final LruCache<String, Identifiable> entries;

    public EntityCache() {
        // Without a sizeOf override each entry counts as one, so this limit is 8196 objects, not
        // bytes.
        entries = new LruCache<>(8196);
    }

    private <T> String cacheKey(String id, Class<T> type) {
        // For id "42" and class User the key is "42User".
        return new StringBuilder().append(id)
                .append(type.getSimpleName())
                .toString();
    }

    public <T> void remove(String id, Class<T> type) {
        String _id = cacheKey(id, type);
        entries.remove(_id);
    }

    public <T> void removeAllOf(Class<T> type) {
        Map<String, Identifiable> snapshot = entries.snapshot();
        Set<String> keys = snapshot.keySet();

        for (String key : keys) {
            Identifiable value = snapshot.get(key);
            // Checking the stored value's class as well as the key suffix keeps a key such as
            // "7AdminUser" from being removed when removing User.
            if (key.endsWith(type.getSimpleName())
                    && value.getClass().getSimpleName().equals(type.getSimpleName())) {
                entries.remove(key);
            }
        }
    }

    public <T> T get(String id, Class<T> type) {
        String _id = cacheKey(id, type);
        Object object = entries.get(_id);

        if (object == null) {
            return null;
        }

        try {
            return type.cast(object);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public <T extends Identifiable> boolean put(T entity) {
        String id = cacheKey(entity.getId(), entity.getClass());
        Identifiable previous = entries.put(id, entity);
        // Returns false only when an equal but different object replaced the old one; a new key,
        // the same instance put again, or an unequal value all give true.
        return previous == null || entity == previous || !entity.equals(previous);
    }

    public void trim() {
        // Trim down to 50% of current size
        int percentage = (int) (entries.size() * 0.5);
        entries.trimToSize(percentage);
    }
}
