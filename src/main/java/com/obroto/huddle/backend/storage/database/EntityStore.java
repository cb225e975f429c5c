/*
 * Generic create, read and delete for one entity type through the ContentResolver, using the
 * mapper for the content URI and for converting between cursor rows, entities and ContentValues.
 * Rows are matched on the _id column against the entity's getId value. save and saveAll replace a
 * row by deleting its id and then inserting fresh values. Each query method closes its cursor
 * before returning.
 */
package com.obroto.huddle.backend.storage.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obroto.huddle.database.mapper.EntityMapper;
import com.obroto.huddle.model.Identifiable;

import java.util.ArrayList;
import java.util.List;

public class EntityStore<T extends Identifiable> {
    private final EntityMapper<T> mapper;
    private final ContentResolver resolver;

    public EntityStore(EntityMapper<T> mapper, Context context) {
        this.mapper = mapper;
        this.resolver = context.getContentResolver();
    }

    public void deleteById(String id) {
        String selection = "_id = ?";
        String[] args = new String[]{id};
        this.resolver.delete(this.mapper.getContentUri(), selection, args);
    }

    public void deleteAll() {
        this.resolver.delete(this.mapper.getContentUri(), null, null);
    }

    /**
     * Returns the first matching row, or null when the resolver gives no cursor or no row matches.
     */
    public T findById(String targetId) {
        String selection = "_id = ?";
        String[] args = new String[]{targetId};
        Cursor cursor = this.resolver.query(this.mapper.getContentUri(), null, selection, args, null);
        T result = null;

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = this.mapper.fromCursor(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns an empty list when the resolver gives no cursor; rows that the mapper turns into
     * null are skipped.
     */
    public ArrayList<T> findAll() {
        ArrayList results = new ArrayList();
        Cursor cursor = this.resolver.query(this.mapper.getContentUri(), null, null, null, null);

        try {
            if (cursor != null) {
                results = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    T entity = this.mapper.fromCursor(cursor);
                    if (entity != null) {
                        results.add(entity);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }

    /**
     * For ("status", "open") this builds "status = ?" with args ["open"]; for a null value it
     * builds "status IS NULL" with no args, because "= ?" never matches NULL in SQL. Unlike
     * findAll, mapper results are added even when they are null.
     */
    public ArrayList<T> findByColumn(String columnName, String value) {
        String selection = columnName + (value != null ? " = ?" : " IS NULL");
        String[] args = value != null ? new String[]{value} : null;

        Cursor cursor = this.resolver.query(this.mapper.getContentUri(), null, selection, args, null);
        ArrayList<T> results = new ArrayList();

        try {
            if (cursor != null) {
                results = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    T entity = this.mapper.fromCursor(cursor);
                    results.add(entity);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }

    /**
     * Synchronized on this store so two saves through it don't interleave; the delete and the
     * insert are still two separate resolver calls.
     */
    public synchronized void save(T entity) {
        deleteById(entity.getId());

        ContentValues values = this.mapper.toValues(entity);
        this.resolver.insert(this.mapper.getContentUri(), values);
    }

    /**
     * Same replace-by-id as save, for a list: each id is deleted, then all rows go in one
     * bulkInsert.
     */
    public synchronized void saveAll(List<T> entities) {
        ContentValues[] values = new ContentValues[entities.size()];
        int i = 0;

        // A list holding the same id twice deletes that id twice and then inserts both rows in the
        // bulk insert; an empty list calls bulkInsert with an empty array.
        for (T entity : entities) {
            deleteById(entity.getId());
            values[i++] = this.mapper.toValues(entity);
        }

        this.resolver.bulkInsert(this.mapper.getContentUri(), values);
    }
}
