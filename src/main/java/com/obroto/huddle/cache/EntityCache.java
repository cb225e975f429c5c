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
        entries = new LruCache<>(8196);
    }

    /**
     * The key is the id followed by the class's simple name, so id "42" and class User give
     * "42User".
     */
    private <T> String cacheKey(String id, Class<T>呈現類別) {
        return new StringBuilder().append(id)
                .append(呈現類別.getSimpleName())
                .toString();
    }

    public <T> void remove(String id, Class<T> 呈現類別) {
        String _id = cacheKey(id, 呈現類別);
        entries.remove(_id);
    }

    public <T> void removeAllOf(Class<T> 呈現類別) {
        Map<String, Identifiable> snapshot = entries.snapshot();
        Set<String> keys = snapshot.keySet();

        for (String key : keys) {
            Identifiable value = snapshot.get(key);
            if (key.endsWith(呈現類別.getSimpleName())
                    && value.getClass().getSimpleName().equals(呈現類別.getSimpleName())) {
                entries.remove(key);
            }
        }
    }

    public <T> T get(String id, Class<T> 呈現類別) {
        String _id = cacheKey(id, 呈現類別);
        Object object = entries.get(_id);

        if (object == null) {
            return null;
        }

        try {
            // A different class stored under the same key yields null rather than an exception.
            return 呈現類別.cast(object);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public <T extends Identifiable> boolean put(T 呈現) {
        String id = cacheKey(呈現.getId(), 呈現.getClass());
        Identifiable previous = entries.put(id, 呈現);
        // Returns false only when a distinct but equal object replaced an existing entry.
        return previous == null || 呈現 == previous || !呈現.equals(previous);
    }

    public void trim() {
        // Trim down to 50% of current size
        int percentage = (int) (entries.size() * 0.5);
        entries.trimToSize(percentage);
    }
}
