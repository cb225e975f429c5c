/*
 * Maps bookmarks to "bookmark" rows holding the document's id, title, MIME type, file extension,
 * workspace title, delete link and availability, plus a reason column that may be null. A row the
 * Record constructor rejects is logged and read back as null.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.g.exceptions.IllegalDomainObjectException;
import com.obroto.huddle.model.Record;

public class BookmarkMapper extends EntityMapper<Record> {
    public static final Uri bookmarkUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "bookmark");

    @Override public Uri getContentUri() {
        return bookmarkUri;
    }

    @Override public Record fromCursor(Cursor cursor) {
        Record entity = null;
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        String document_id = cursor.getString(cursor.getColumnIndexOrThrow("document_id"));
        String delete_link = cursor.getString(cursor.getColumnIndexOrThrow("delete_link"));
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String mime_type = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
        String workspace_title = cursor.getString(cursor.getColumnIndexOrThrow("workspace_title"));
        String file_extension = cursor.getString(cursor.getColumnIndexOrThrow("file_extension"));
        // Availability is read as an integer, so any value above zero counts as true; toValues
        // writes the Boolean from isEnabled.
        boolean available = cursor.getInt(cursor.getColumnIndexOrThrow("available")) > 0;
        // This column may be null, since toValues writes an explicit null for it, and it alone is
        // read through readString.
        String unavailability_reason = readString(cursor, "unavailability_reason");

        try {
            // Constructor order is availability, id, document id, delete link, reason, MIME type,
            // extension, title, workspace title; toValues takes these from isEnabled, getId,
            // getTitle, getType, getSummary, getPath, getSymbol, getNote and getExtra
            // respectively.
            entity = new Record(available, id, document_id, delete_link, unavailability_reason, mime_type, file_extension, title, workspace_title);
        } catch (IllegalDomainObjectException e) {
            timber.log.Timber.e(e, "Error creating bookmark from database");
        }

        return entity;
    }

    @Override public ContentValues toValues(Record entity) {
        ContentValues values = new ContentValues();

        values.put("_id", entity.getId());
        values.put("delete_link", entity.getType());
        values.put("title", entity.getNote());
        values.put("mime_type", entity.getPath());
        values.put("workspace_title", entity.getExtra());
        values.put("available", entity.isEnabled());
        values.put("document_id", entity.getTitle());

        String unavailability_reason = entity.getSummary();
        if (unavailability_reason != null) {
            values.put("unavailability_reason", unavailability_reason);
        } else {
            values.putNull("unavailability_reason");
        }

        values.put("file_extension", entity.getSymbol());

        return values;
    }

    @Override public String getTableName() {
        return "bookmark";
    }
}
