/*
 * Stores a last-modified marker per id in the "last_modified" table as two text columns, _id and
 * last_modified.
 */
package com.obroto.huddle.database.mapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obroto.huddle.backend.storage.database.HuddleUris;
import com.obroto.huddle.model.NamedItem;

public class LastModifiedMapper extends EntityMapper<NamedItem> {
    public static final Uri lastModifiedUri = Uri.withAppendedPath(HuddleUris.CONTENT_URI, "last_modified");

    @Override public Uri getContentUri() {
        return lastModifiedUri;
    }

    @Override public NamedItem fromCursor(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        // The marker is read with readString and passed straight to NamedItem, whose getName
        // supplies it again in toValues.
        String last_modified = readString(cursor, "last_modified");

        return new NamedItem(id, last_modified);
    }

    @Override public ContentValues toValues(NamedItem entity) {
        ContentValues values = new ContentValues();

        values.put("_id", entity.getId());
        values.put("last_modified", entity.getName());

        return values;
    }

    @Override public String getTableName() {
        return "last_modified";
    }
}
