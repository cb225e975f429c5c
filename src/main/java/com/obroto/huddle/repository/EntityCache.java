/*
 * Two-level store for one entity type: a shared in-memory cache keyed by id and type in front of
 * an EntityStore database. Reads check memory first and fill it from the database; writes go to
 * memory and then to the database when memory accepts them. Every public method is synchronized on
 * this instance, so the memory and database steps of one cache don't interleave across threads.
 */
package com.obroto.huddle.repository;

import com.obroto.huddle.backend.storage.database.EntityStore;
import com.obroto.huddle.model.Identifiable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntityCache<T extends Identifiable> {

    private final EntityStore<T> database;
    private final com.obroto.huddle.cache.EntityCache memoryCache;

    private final Class<T> type;

    public EntityCache(Class<T> type,
                       com.obroto.huddle.cache.EntityCache memoryCache,
                       EntityStore<T> database) {

        this.type = type;
        this.memoryCache = memoryCache;
        this.database = database;
    }

    public synchronized void remove(String id) {

        memoryCache.remove(id, type);

        database.deleteById(id);
    }

    public synchronized void clear() {

        memoryCache.removeAllOf(type);

        database.deleteAll();
    }

    /**
     * Matching rows are found in the database only, then each is removed by id from both levels;
     * calling the synchronized remove from here re-enters the lock already held.
     */
    public synchronized void removeByField(String name, String criteria) {

        List<T> items = database.findByColumn(name, criteria);

        for (T item : items) {

            remove(item.getId());
        }
    }

    public synchronized T get(String id) {

        T value = memoryCache.get(id, type);

        if (value != null) {
            return value;
        }

        // Only a database hit is copied into memory; a miss on both levels returns null and caches
        // nothing.
        value = database.findById(id);

        if (value != null) {

            memoryCache.put(value);
        }

        return value;
    }

    /**
     * Use sparingly. All data must be loaded into memory to map to working objects.
     */
    public synchronized List<T> getAll() {

        // Every loaded row is also put into memory; the result of each put is ignored here.
        ArrayList<T> result = database.findAll();

        for (T item : result) {

            memoryCache.put(item);
        }

        return result;
    }

    /**
     * Use sparingly. All data must be loaded into memory to map to working objects.
     */
    public synchronized List<T> getAllByField(String name, String criteria) {

        ArrayList<T> result = database.findByColumn(name, criteria);

        for (T item : result) {

            memoryCache.put(item);
        }

        return result;
    }

    public synchronized void put(T value) {

        // The database is written only when put() returns true. Otherwise the value is not
        // saved.
        if (memoryCache.put(value)) {

            database.save(value);
        }
    }

    /**
     * Ids seen twice keep only the first value, values that memory rejects are left out, and the
     * rest are saved in one saveAll call. Example: ids a, a, b with b rejected saves only the
     * first a.
     */
    public synchronized void putAll(List<T> values) {

        Set<String> set = new HashSet<>();
        List<T> dedup = new ArrayList<>();

        for (T value : values) {

            if (set.add(value.getId())) {

                if (memoryCache.put(value)) {

                    dedup.add(value);
                }
            }
        }

        database.saveAll(dedup);
    }
}
